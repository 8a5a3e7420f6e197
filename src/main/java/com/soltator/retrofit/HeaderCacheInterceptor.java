package com.soltator.retrofit;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the backend which app and API version ask and for which user, and lets the HTTP cache
 * keep its answers to GET requests.
 */
public class HeaderCacheInterceptor implements Interceptor {
    public final String appVersion;
    public final String apiVersion;
    public final long userId;

    public HeaderCacheInterceptor(String appVersion, String apiVersion, long userId) {
        this.appVersion = appVersion;
        this.apiVersion = apiVersion;
        this.userId = userId;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("X-App-Version", appVersion)
                .header("X-Api-Version", apiVersion)
                .header("X-User-Id", String.valueOf(userId))
                .build();
        Response response = chain.proceed(request);
        if ("GET".equals(request.method()) && response.isSuccessful() && response.header("Cache-Control") == null) {
            return response.newBuilder().header("Cache-Control", "private, max-age=0").build();
        }
        return response;
    }
}
