// Stand-in for the okhttputils library (com.zhy.http.okhttp), written from the app's calls.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Form POST: url-encoded, or multipart once files are attached. */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final Map<String, String> mParams = new LinkedHashMap<>();
    private String mFileKey;
    private Map<String, File> mFiles;

    public PostFormBuilder addParams(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    /** Every file becomes a part named key, with the map key as its file name. */
    public PostFormBuilder files(String key, Map<String, File> files) {
        mFileKey = key;
        mFiles = files;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (mFiles == null || mFiles.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                multi.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            for (Map.Entry<String, File> e : mFiles.entrySet()) {
                String type = URLConnection.getFileNameMap().getContentTypeFor(e.getKey());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multi.addFormDataPart(mFileKey, e.getKey(), RequestBody.create(mediaType, e.getValue()));
            }
            body = multi.build();
        }
        // No upload progress is reported here, whereas the library wraps the body so that written
        // byte counts reach the callback's inProgress.
        return new RequestCall(mBuilder.post(body).build());
    }
}
