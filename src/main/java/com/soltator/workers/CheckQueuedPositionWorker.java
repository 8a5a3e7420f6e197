package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;
import java.util.List;

import labels.PreferenceKeys;
import retrofit2.Response;

/**
 * Asks the server, once online, how far the matching of label scans still in its queue has come
 * and stores each answer on the scan (match status, matched vintage).
 */
public class CheckQueuedPositionWorker extends ConnectedWorker {

    public CheckQueuedPositionWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** Checks the scans with the given server ids; a null name queues under "check_queued_position". */
    public static void enqueue(String uniqueName, List<Long> labelScanIds) {
        long[] ids = new long[labelScanIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = labelScanIds.get(i);
        }
        Data input = new Data.Builder().putLongArray("label_scan_ids", ids).build();
        enqueueUnique(uniqueName != null ? uniqueName : "check_queued_position", input, CheckQueuedPositionWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public Result doWork() {
        long[] ids = getInputData().getLongArray("label_scan_ids");
        if (ids == null) {
            return Result.success();
        }
        try {
            for (long id : ids) {
                Response<LabelScanBackend> response = ApiClient.getInstance().getService().getLabel(id).execute();
                if (response.isSuccessful() && response.body() != null) {
                    PreferenceKeys.saveLabelScan(response.body());
                } else if (response.code() >= 500) {
                    return Result.retry();
                }
            }
            return Result.success();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
