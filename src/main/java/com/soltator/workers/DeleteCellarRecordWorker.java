/*
 * Deletes one cellar record on the server, using the vintage and record ids read from the input
 * keys "vintage id" and "server id". A missing key defaults to -1 and is sent as is.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.soltator.retrofit.ApiClient;

import retrofit2.Response;

/**
 * Removes a cellar record from the server.
 */
public class DeleteCellarRecordWorker extends ConnectedWorker {

    public DeleteCellarRecordWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        try {
            Response<Void> response = ApiClient.getInstance().getService()
                    .deleteCellarRecord(input.getLong("vintage id", -1L), input.getLong("server id", -1L)).execute();
            // A 404 means the record is already gone, so a repeated run still ends as success.
            if (response.isSuccessful() || response.code() == 404) {
                return Result.success();
            }
            // Server errors (5xx) retry; other client errors fail without retrying.
            return response.code() >= 500 ? Result.retry() : Result.failure();
        } catch (java.io.IOException e) {
            return Result.retry();
        }
    }
}
