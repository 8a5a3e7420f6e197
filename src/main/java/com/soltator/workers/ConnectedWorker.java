/*
 * Base for workers that need the network, with static helpers for queuing them and preparing input
 * values. enqueueUnique builds a one-time request that waits for a connected network and enqueues
 * it under a unique name with the caller's policy; enqueue and enqueueUniqueWork only delegate to
 * it. toJson and serialize both use the shared Gson, and formatDate renders dates in UTC.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.soltator.CoreApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A worker that runs once the device is online. The statics queue such work under a unique name
 * and turn values into the strings its input data holds.
 */
public abstract class ConnectedWorker extends Worker {

    /**
     * Gson instances are thread-safe, so one shared instance serves all callers.
     */
    public static final Gson gson = new Gson();

    public ConnectedWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * Under a unique name, REPLACE cancels pending work of that name while APPEND runs the new
     * request after it.
     */
    public static void enqueueUnique(String uniqueName, Data input, Class<? extends ListenableWorker> worker, ExistingWorkPolicy policy) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(input)
                .build();
        // Uses the application instance, so callers need no Context, but CoreApplication.instance
        // must already be set.
        WorkManager.getInstance(CoreApplication.instance).enqueueUniqueWork(uniqueName, policy, request);
    }

    public static void enqueue(String uniqueName, Data input, Class<? extends ListenableWorker> worker, ExistingWorkPolicy policy) {
        enqueueUnique(uniqueName, input, worker, policy);
    }

    public static void enqueueUniqueWork(String uniqueName, Data input, Class<? extends ListenableWorker> worker, ExistingWorkPolicy policy) {
        enqueueUnique(uniqueName, input, worker, policy);
    }

    public static String toJson(Object value) {
        return gson.toJson(value);
    }

    public static String serialize(Object value) {
        return toJson(value);
    }

    /** ISO 8601 in UTC, the form the API reads dates in. */
    public static String formatDate(Date date) {
        // A new formatter each call because SimpleDateFormat is not thread-safe; Locale.US keeps
        // the digits ASCII, and epoch 0 formats as "1970-01-01T00:00:00Z".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The date must not be null; AddReviewWorker checks before calling.
        return format.format(date);
    }
}
