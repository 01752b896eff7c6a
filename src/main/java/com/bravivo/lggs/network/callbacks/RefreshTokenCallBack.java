/*
 * Parses a token-refresh response into a TokenModel and returns null when the body mentions
 * invalid_grant. Subclasses supply the response and error handling.
 */
package com.bravivo.lggs.network.callbacks;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.bravivo.lggs.model.TokenModel;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

public abstract class RefreshTokenCallBack extends Callback<TokenModel> {

    @Override
    public boolean validateReponse(Response response, int id) {
        return true;
    }

    @Override
    public TokenModel parseNetworkResponse(Response response, int id) throws Exception {
        String responseStr = response.body().string();
        Log.e("RefreshTokenCallBack", responseStr);
        // This is a substring match anywhere in the raw body, so such a reply yields null instead
        // of a parsed TokenModel.
        if (responseStr.contains("invalid_grant")) {
            return null;
        }
        return JSON.parseObject(responseStr, TokenModel.class);
    }
}
