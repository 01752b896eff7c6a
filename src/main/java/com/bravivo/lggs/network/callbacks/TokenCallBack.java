/*
 * Parses a token response into a TokenModel and hands subclasses null when no access token came
 * back.
 */
package com.bravivo.lggs.network.callbacks;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.bravivo.lggs.model.TokenModel;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class TokenCallBack extends Callback<TokenModel> {

    /**
     * Keeps the last raw response body once parseNetworkResponse has run.
     */
    String str;

    @Override
    public boolean validateReponse(Response response, int id) {
        return true;
    }

    @Override
    public TokenModel parseNetworkResponse(Response response, int id) throws Exception {
        str = response.body().string();
        Log.e("TokenCallBack", str);
        TokenModel model = JSON.parseObject(str, TokenModel.class);
        // A body without access_token still parses, so this null check is what turns it into a
        // null result.
        if (model.getAccess_token() == null) {
            return null;
        }
        return model;
    }
}
