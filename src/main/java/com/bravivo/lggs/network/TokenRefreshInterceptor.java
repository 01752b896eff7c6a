/*
 * Watches each response that passes through the OkHttp chain. When the body text is exactly 401,
 * it gets a new access token and replays the request once with a Bearer Authorization header. It
 * first tries the stored refresh token, and only if that yields no token does it log in again with
 * the saved user name and password. Both paths write the new token pair into SPUtil storage, and a
 * refused login clears the pair and posts EventToLogin.
 */
package com.bravivo.lggs.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.bravivo.lggs.AppContext;
import com.bravivo.lggs.eventbus.EventUtil;
import com.bravivo.lggs.eventbus.event.EventToLogin;
import com.bravivo.lggs.model.TokenModel;
import com.bravivo.lggs.utils.SPUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 刷新当前Token
 */

public class TokenRefreshInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        Response originalResponse = chain.proceed(originalRequest);
        ResponseBody responseBody = originalResponse.body();

        // Loads the whole body into the source's buffer and reads a clone, so the buffered bytes
        // stay unread and a response returned unchanged still has its full body for the caller.
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }
        String bodyString = buffer.clone().readString(charset);
        // Only a body equal to 401 triggers renewal; a JSON body, or a real HTTP 401 status with
        // other body text, passes through untouched.
        if(bodyString.equals(Api.CODE_401)) {
            // 刷新Token
            String accessToken = refreshToken();
            if (!TextUtils.isEmpty(accessToken)) {
                // 重新调用请求
                Request newRequest = originalRequest.newBuilder().header(Api.Params.AUTHORIZATION,
                        Api.Params.VALUE_BEARER + accessToken).build();
                // The first response is closed before the replay so its connection is released.
                // The replayed response is returned even if it is another 401, so no retry loop
                // arises.
                originalResponse.close();
                originalResponse = chain.proceed(newRequest);
            } else {
                accessToken = login();
                if(!TextUtils.isEmpty(accessToken)) {
                    // 重新调用请求
                    Request newRequest = originalRequest.newBuilder().header(Api.Params.AUTHORIZATION,
                            Api.Params.VALUE_BEARER + accessToken).build();
                    originalResponse.close();
                    originalResponse = chain.proceed(newRequest);
                }
            }
        }
        // If neither refresh nor login produced a token, the original 401 response is returned.
        return originalResponse;
    }

    /**
     * 刷新Token
     */
    private String refreshToken() {
        // The refresh request runs synchronously on the calling thread; its tag lets it be
        // cancelled together with other requests tagged cancelRequest.
        String refreshToken = SPUtil.getRefreshToken(AppContext.getAppContext());

        RequestCall requestCall = OkHttpUtils.post()
                .url(Api.URL_GET_TOKEN)
                .tag("cancelRequest")
                .addParams(Api.Params.REFRESH_TOKEN, refreshToken)
                .addParams(Api.Params.GRANT_TYPE, Api.Params.VALUE_GRANT_TYPE_REFRESH)
                .addParams(Api.Params.CLIENT_ID, "YOUR_REFRESH_CLIENT_ID")
                .addParams(Api.Params.CLIENT_SECRET, "YOUR_REFRESH_CLIENT_SECRET")
                .build();
        try {
            Response response = requestCall.execute();
            String json = response.body().string();
            // invalid_grant means the refresh token is no longer accepted: both stored tokens are
            // blanked and null is returned, which sends intercept on to login.
            if(json.contains("invalid_grant")){
                Logger.d("Token刷新失败");
                SPUtil.putTokenAndRefreshToken(AppContext.getAppContext(), "", "");
            }else {
                TokenModel model = JSON.parseObject(json, TokenModel.class);
                SPUtil.putTokenAndRefreshToken(AppContext.getAppContext(), model.getAccess_token(), model.getRefresh_token());
                Logger.d("Token刷新成功");
                return model.getAccess_token();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.d(e);
        }
        // Also reached on IOException, which leaves the stored tokens as they were.
        return null;
    }

    private String login(){
        String loginName = SPUtil.getString(AppContext.getAppContext(),"userName", "");
        String passWord = SPUtil.getString(AppContext.getAppContext(),"userPassword", "");
        // Falls back to the password held in AppContext when none was saved.
        if (TextUtils.isEmpty(passWord)) {
            passWord = AppContext.loginPassword;
        }

        RequestCall requestCall = OkHttpUtils.post()
                .url(Api.URL_GET_TOKEN)
                .addParams(Api.Params.LOGIN_NAME, loginName)
                .addParams(Api.Params.PASSWORD, passWord)
                .addParams(Api.Params.SYSTEM_CODE, Api.Params.CODE_GUANGLE)
                .addParams(Api.Params.GRANT_TYPE, Api.Params.VALUE_GRANT_TYPE)
                .addParams(Api.Params.CLIENT_ID, Api.Params.VALUE_CLIENT_ID)
                .addParams(Api.Params.CLIENT_SECRET, Api.Params.VALUE_CLIENT_SECRET)
                .build();
        try {
            Response response = requestCall.execute();
            String json = response.body().string();
            TokenModel tokenModel = JSON.parseObject(json, TokenModel.class);
            // a refused login answers an error body without tokens
            if (tokenModel != null && !TextUtils.isEmpty(tokenModel.getAccess_token())) {
                SPUtil.putTokenAndRefreshToken(AppContext.getAppContext(), tokenModel.getAccess_token(), tokenModel.getRefresh_token());
                return tokenModel.getAccess_token();
            } else {
                // Clearing the tokens and posting EventToLogin happens only for a refused login,
                // not for a network failure.
                SPUtil.putTokenAndRefreshToken(AppContext.getAppContext(), "", "");
                EventUtil.postEvent(new EventToLogin());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
