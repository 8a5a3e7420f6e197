package com.soltator.retrofit;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each request with the current access token and the app language; with logging on, each
 * request and its status are logged.
 */
public class RequestInterceptor implements Interceptor {
    public final boolean logging;

    public RequestInterceptor(boolean logging) {
        this.logging = logging;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder().header("Accept-Language", ApiClient.getLanguage());
        String accessToken = ApiClient.session.getAccessToken();
        if (accessToken != null) {
            builder.header("Authorization", "Bearer " + accessToken);
        }
        Request request = builder.build();
        Response response = chain.proceed(request);
        if (logging) {
            Log.d("RequestInterceptor", request.method() + " " + request.url() + " -> " + response.code());
        }
        return response;
    }
}
