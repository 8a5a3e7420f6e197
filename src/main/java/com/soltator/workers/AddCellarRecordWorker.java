package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jobqueue.SyncUserVintageJob;
import com.soltator.retrofit.ApiClient;

import java.util.HashMap;
import java.util.Map;

import pj.DaoSession;
import retrofit2.Response;

/**
 * Sends a new cellar record (bottles added or drunk) to the server and keeps the id it gets back.
 */
public class AddCellarRecordWorker extends ConnectedWorker {

    static final String LOCAL_CELLAR_ID = "local_cellar_id";

    public AddCellarRecordWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** Queues the record behind the other cellar work of the same user vintage. */
    public static void schedule(UserCellar userCellar, UserVintage userVintage, boolean replace) {
        Data input = new Data.Builder()
                .putLong(LOCAL_CELLAR_ID, userCellar.getLocal_id())
                .putLong("local_user_vintage_id", userVintage.getLocal_id())
                .build();
        enqueueUnique("queue_cellar" + userVintage.getLocal_id(), input, AddCellarRecordWorker.class,
                replace ? ExistingWorkPolicy.REPLACE : ExistingWorkPolicy.APPEND);
    }

    @NonNull
    @Override
    public Result doWork() {
        UserCellar userCellar = DaoSession.getUserCellarDao().load(getInputData().getLong(LOCAL_CELLAR_ID, -1L));
        if (userCellar == null || userCellar.getId() != null) {
            return Result.success();
        }
        UserVintage userVintage = DaoSession.getUserVintageDao().load(getInputData().getLong("local_user_vintage_id", -1L));
        if (userVintage == null || userVintage.getVintage_id() == null) {
            // The vintage is not matched yet: try again later.
            return Result.retry();
        }
        if (userVintage.getId() == null) {
            // A wine first put in the cellar here is not the user's entry on the server yet: it is added (the cellar list
            // lists the entries the server knows), keeping the bottles counted on the device.
            int bottles = userVintage.getCellar_count();
            try {
                new SyncUserVintageJob(userVintage).run();
            } catch (Throwable e) {
                return Result.retry();
            }
            userVintage.refresh();
            userVintage.setCellar_count(bottles);
            userVintage.update();
            if (userVintage.getId() == null) {
                return Result.retry();
            }
        }
        Map<String, Object> body = new HashMap<>();
        body.put("type", userCellar.getType().name());
        body.put("count", userCellar.getCount());
        body.put("comment", userCellar.getComment());
        body.put("date", formatDate(userCellar.getCreated_at()));
        try {
            Response<JsonObject> response = ApiClient.getInstance().getService()
                    .addCellarRecord(userVintage.getVintage_id(), body).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return response.code() >= 500 ? Result.retry() : Result.failure();
            }
            userCellar.setId(response.body().get("id").getAsLong());
            userCellar.update();
            return Result.success();
        } catch (java.io.IOException e) {
            return Result.retry();
        }
    }
}
