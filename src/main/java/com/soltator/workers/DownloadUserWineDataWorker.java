/*
 * Loads and stores the signed-in user after sign-in. schedule queues one request under a fixed
 * name; doWork fetches the current user, saves them through ActivityNavigator.saveUser and posts a
 * UserRefreshEvent so open screens reload.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import app.support.ActivityNavigator;
import events.UserRefreshEvent;
import retrofit2.Response;

/**
 * After a sign-in: loads the signed-in user with their wine statistics and stores them. A request
 * that could not be sent is retried later.
 */
public class DownloadUserWineDataWorker extends ConnectedWorker {

    public DownloadUserWineDataWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void schedule() {
        // REPLACE makes a new sign-in cancel a download still pending; the work needs no input.
        enqueueUnique("DownloadUserWineDataWorker", Data.EMPTY, DownloadUserWineDataWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public Result doWork() {
        long userId = CoreApplication.getCurrentUserId();
        // Ids of zero or below mean no user is signed in, so nothing is requested.
        if (userId <= 0) {
            return Result.failure();
        }
        try {
            Response<UserBackend> response = ApiClient.getInstance().getService().getUserInfo(userId, true, false).execute();
            if (!response.isSuccessful() || response.body() == null) {
                // An unsuccessful or empty answer fails without retry, even for server errors.
                return Result.failure();
            }
            ActivityNavigator.saveUser(response.body());
            // Not sticky: only screens subscribed at this moment get it.
            EventBus.getDefault().post(new UserRefreshEvent());
            return Result.success();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
