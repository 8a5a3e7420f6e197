/*
 * Reports a takeover banner action: doWork parses the "banner" input JSON with the shared gson
 * into a Banner and posts it. Error statuses of 500 or above and network errors are retried; other
 * error statuses fail.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.jsonModels.Banner;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;

import retrofit2.Response;

/**
 * Sends the user's action on a takeover banner (input "banner", the banner as JSON) to the server.
 */
public class PostTakeoverWorker extends ConnectedWorker {

    public PostTakeoverWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Banner banner = gson.fromJson(getInputData().getString("banner"), Banner.class);
        // Gson returns null for a missing input, leaving nothing to send, so the work fails
        // without a request.
        if (banner == null) {
            return Result.failure();
        }
        try {
            Response<Void> response = ApiClient.getInstance().getService().postTakeoverBanner(banner).execute();
            if (!response.isSuccessful()) {
                return response.code() >= 500 ? Result.retry() : Result.failure();
            }
            return Result.success();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
