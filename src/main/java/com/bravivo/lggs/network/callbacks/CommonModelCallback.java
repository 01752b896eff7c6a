/*
 * Handles the same Code/Message/DataValue envelope as the list callback, but for endpoints whose
 * DataValue holds a single object. The body is parsed as JSON and Code is checked for a token
 * refresh or a no-change notice. DataValue is then converted to one instance of clazz. The
 * listener receives the before, error, response and progress notifications of the request.
 */
package com.bravivo.lggs.network.callbacks;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.bravivo.lggs.interfaces.RequestListener;
import com.bravivo.lggs.network.Api;
import com.bravivo.lggs.network.RequestHandler;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class CommonModelCallback<T> extends Callback<T> {

    protected RequestListener<T> listener;
    private Class<T> clazz;

    public CommonModelCallback(RequestListener<T> listener, Class<T> clazz) {
        this.listener = listener;
        this.clazz = clazz;
    }

    @Override
    public boolean validateReponse(Response response, int id) {
        return true;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String str = response.body().string();
        Logger.json(str);
        T model = null;
        JSONObject json = JSON.parseObject(str);
        String code = json.getString("Code");
        String msg = json.getString("Message");
        String data = json.getString("DataValue");
        // The Code check runs before DataValue is converted, so a refresh or onDataNoChange is
        // triggered even if that conversion then fails. Otherwise the parsed object still goes on
        // to onResponse.
        if (code.equals(Api.CODE_005)) {
            RequestHandler.getInstance().refreshToken();
        } else if (code.equals(Api.CODE_004)) {
            listener.onDataNoChange();
        }
        model = JSON.parseObject(data, clazz);
        return model;
    }

    @Override
    public void onBefore(Request request, int id) {
        listener.onBefore();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The exception is dropped, so the listener only learns that the request failed.
        listener.onError();
    }

    @Override
    public void onResponse(T response, int id) {
        listener.onResponse(response);
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        listener.inProgress(progress, total);
    }
}
