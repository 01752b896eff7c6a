// Stand-in for the okhttputils library (com.zhy.http.okhttp), written from the app's calls.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** A built request, run synchronously or with a callback answered on the main thread. */
public class RequestCall {

    private final Request mRequest;

    public RequestCall(Request request) {
        mRequest = request;
    }

    public Response execute() throws IOException {
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(mRequest).execute();
    }

    /**
     * onBefore runs at once; the body is parsed on OkHttp's thread, then onResponse or onError is
     * posted to the main thread. Cancelled calls (cancelTag) report nothing.
     */
    public <T> void execute(final Callback<T> callback) {
        final int id = 0;
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onBefore(mRequest, id);
        OkHttpUtils.getInstance().getOkHttpClient().newCall(mRequest).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (!call.isCanceled()) {
                    postError(main, callback, call, e, id);
                }
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (!callback.validateReponse(response, id)) {
                        postError(main, callback, call, new IOException("response code " + response.code()), id);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    postError(main, callback, call, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void postError(Handler main, final Callback<?> callback, final Call call,
                                  final Exception e, final int id) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
