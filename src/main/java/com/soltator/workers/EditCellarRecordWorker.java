/*
 * Sends a cellar record's new count, comment and date to the server. All values come from the
 * input: the record's server id under "cellar_id" and its vintage under "vintage_id"; the date is
 * forwarded as the string stored there, not formatted here.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.soltator.retrofit.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Sends a changed cellar record (count, date, comment) to the server.
 */
public class EditCellarRecordWorker extends ConnectedWorker {

    public EditCellarRecordWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        long cellarId = input.getLong("cellar_id", -1L);
        if (cellarId == -1L) {
            // Not on the server yet: the queued add sends the record as it now stands.
            return Result.success();
        }
        Map<String, Object> body = new HashMap<>();
        // A missing count is sent as 0.
        body.put("count", input.getInt("count", 0));
        body.put("comment", input.getString("comment"));
        body.put("date", input.getString("date"));
        try {
            Response<JsonObject> response = ApiClient.getInstance().getService()
                    .editCellarRecord(input.getLong("vintage_id", -1L), cellarId, body).execute();
            if (response.isSuccessful()) {
                return Result.success();
            }
            // Server errors (5xx) retry; other failures end the work without retrying.
            return response.code() >= 500 ? Result.retry() : Result.failure();
        } catch (java.io.IOException e) {
            return Result.retry();
        }
    }
}
