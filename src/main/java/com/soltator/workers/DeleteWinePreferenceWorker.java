/*
 * Deletes a wine preference locally at once and on the server later. enqueue copies the user and
 * preference ids into the input, deletes the local row, then queues the work; doWork sends those
 * ids to the server and retries only server errors and network failures.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.retrofit.ApiClient;

import pj.DaoSession;
import retrofit2.Response;

/**
 * Removes one of the user's wine preferences: at once on this device, on the server once online.
 */
public class DeleteWinePreferenceWorker extends ConnectedWorker {

    public DeleteWinePreferenceWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void enqueue(UserWinePreference preference, ExistingWorkPolicy policy) {
        // The ids are copied before the row is deleted, since doWork cannot load it afterwards.
        Data data = new Data.Builder().putLong("user_id", preference.getUserId()).putLong("preference_id", preference.getId()).build();
        DaoSession.getUserWinePreferenceDao().deleteByKey(preference.getId());
        // All preference deletions share one name, so the caller's policy decides whether a new
        // one cancels (REPLACE) or follows (APPEND) a pending one.
        enqueueUnique("delete_wine_preference", data, DeleteWinePreferenceWorker.class, policy);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Response<Void> response = ApiClient.getInstance().getService()
                    .deleteWinePreference(getInputData().getLong("user_id", 0L), getInputData().getLong("preference_id", 0L)).execute();
            if (response.isSuccessful()) {
                return Result.success();
            }
            return response.code() >= 500 ? Result.retry() : Result.failure();
        } catch (java.io.IOException e) {
            return Result.retry();
        }
    }
}
