package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;

import retrofit2.Response;

/**
 * Removes the profile background on the server; the local one is already gone. A request that could
 * not be sent is retried later.
 */
public class DeleteUserBackgroundImageWorker extends ConnectedWorker {

    public DeleteUserBackgroundImageWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Response<Void> response = ApiClient.getInstance().getApi().deleteUserBackgroundImage(CoreApplication.getCurrentUserId()).execute();
            return response.isSuccessful() ? Result.success() : Result.failure();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
