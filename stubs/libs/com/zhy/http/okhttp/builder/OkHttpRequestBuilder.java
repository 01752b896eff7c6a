// Stand-in for the okhttputils library (com.zhy.http.okhttp), written from the app's calls.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

/** Common chain of the request builders; each call returns the concrete builder. */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected final Request.Builder mBuilder = new Request.Builder();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        mBuilder.url(url);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        mBuilder.tag(tag);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String value) {
        mBuilder.addHeader(key, value);
        return (T) this;
    }

    public abstract RequestCall build();
}
