// Stand-in for the okhttputils library (com.zhy.http.okhttp), written from the app's calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** Result handler of RequestCall.execute(Callback); all but parseNetworkResponse run on the main thread. */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    /** progress is a 0..1 fraction of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    /** False sends the response to onError instead of parseNetworkResponse. */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    /** Runs on OkHttp's thread; an exception goes to onError. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
