/*
 * Queues each signal as its own unit of work. enqueue serializes the SignalInput to JSON and adds
 * a random UUID to the unique name, so each signal gets its own name and APPEND has no earlier
 * work to join. doWork parses the JSON back and posts it.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.jsonModels.SignalInput;
import com.soltator.retrofit.ApiClient;

import java.util.UUID;

import retrofit2.Response;

/**
 * Sends a signal (what the user looked at or dismissed) to the server once the device is online.
 */
public class SendSignalWorker extends ConnectedWorker {

    public SendSignalWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void enqueue(SignalInput input) {
        Data data = new Data.Builder().putString("signal", toJson(input)).build();
        enqueueUnique("signal" + UUID.randomUUID(), data, SendSignalWorker.class, ExistingWorkPolicy.APPEND);
    }

    @NonNull
    @Override
    public Result doWork() {
        SignalInput input = gson.fromJson(getInputData().getString("signal"), SignalInput.class);
        try {
            Response<Void> response = ApiClient.getInstance().getService().sendSignal(input).execute();
            if (response.isSuccessful()) {
                return Result.success();
            }
            // An error status of 500 or above is retried, and any lower error status fails.
            return response.code() >= 500 ? Result.retry() : Result.failure();
        } catch (java.io.IOException e) {
            return Result.retry();
        }
    }
}
