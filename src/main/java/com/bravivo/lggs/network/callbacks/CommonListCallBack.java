/*
 * Bridges the HTTP client's callback lifecycle to a RequestListener for endpoints that return a
 * list. Each response body is read as a JSON envelope with Code, Message and DataValue fields.
 * DataValue is parsed as an array of clazz, and Code may trigger a token refresh or a no-change
 * notice before the list is passed on. onBefore, onError and onResponse forward straight to the
 * listener.
 */
package com.bravivo.lggs.network.callbacks;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.network.Api;
import com.bravivo.lggs.network.RequestHandler;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class CommonListCallBack<T> extends Callback<List<T>> {

    protected RequestListener<T> listener;
    private Class<T> clazz;

    public CommonListCallBack(RequestListener<T> listener, Class<T> clazz) {
        this.listener = listener;
        this.clazz = clazz;
    }

    @Override
    public boolean validateReponse(Response response, int id) {
        // Accepting every response means bodies with any HTTP status reach parseNetworkResponse,
        // so the envelope's Code decides what happens next.
        return true;
    }

    @Override
    public List<T> parseNetworkResponse(Response response, int id) throws Exception {
        String str = response.body().string();
        Logger.json(str);
        List<T> list = new ArrayList<>();
        JSONObject json = JSON.parseObject(str);
        String code = json.getString("Code");
        String msg = json.getString("Message");
        String data = json.getString("DataValue");
        // A null or empty DataValue leaves the empty list in place, so onResponse gets an empty
        // list rather than null.
        if (!TextUtils.isEmpty(data)) {
            list = JSON.parseArray(data, clazz);
        }
        if (code.equals(Api.CODE_005)) {
            RequestHandler.getInstance().refreshToken();
        } else if (code.equals(Api.CODE_004)) {
            listener.onDataNoChange();
        }
        return list;
    }

    @Override
    public void onBefore(Request request, int id) {
        listener.onBefore();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        listener.onError();
    }

    @Override
    public void onResponse(List<T> response, int id) {
        listener.onResponse(response);
    }
}
