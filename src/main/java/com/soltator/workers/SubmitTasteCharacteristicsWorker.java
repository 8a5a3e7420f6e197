package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;

import pj.DaoSession;
import retrofit2.Response;

/**
 * Sends the user's own taste structure of a vintage (input "body", as JSON) for the user vintage
 * with the "local user vintage id"; waits while that row has no server id yet.
 */
public class SubmitTasteCharacteristicsWorker extends ConnectedWorker {

    public SubmitTasteCharacteristicsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        UserVintage userVintage = DaoSession.getUserVintageDao().load(getInputData().getLong("local user vintage id", -1L));
        TasteCharacteristics.Structure structure = gson.fromJson(getInputData().getString("body"), TasteCharacteristics.Structure.class);
        if (userVintage == null || structure == null) {
            return Result.failure();
        }
        if (userVintage.getId() == null) {
            return Result.retry();
        }
        try {
            Response<TasteCharacteristics.Structure> response = ApiClient.getInstance().getService()
                    .updateUserVintageStructure(userVintage.getId(), structure).execute();
            if (!response.isSuccessful()) {
                return response.code() >= 500 ? Result.retry() : Result.failure();
            }
            return Result.success();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
