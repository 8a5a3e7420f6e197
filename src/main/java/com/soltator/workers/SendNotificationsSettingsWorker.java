/*
 * Syncs one notification switch with the server and undoes it locally when the server refuses.
 * schedule packs the preference key, its previous value and the group, type and delivery flags
 * into the input, under a unique name built from the key with REPLACE, so a newer toggle of the
 * same switch replaces one still waiting. doWork sends the setting for the current user: success
 * ends it, a network error retries, and any error status writes old_value back under key and
 * fails.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;

import retrofit2.Response;

/**
 * Sends one notification type's delivery choice (e-mail, device). If the server refuses it, the
 * switch's preference (key) gets its old value back.
 */
public class SendNotificationsSettingsWorker extends ConnectedWorker {

    public SendNotificationsSettingsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void schedule(String key, boolean oldValue, int groupId, int typeId, boolean deliverEmail, boolean deliverDevice) {
        Data input = new Data.Builder()
                .putString("key", key)
                .putBoolean("old_value", oldValue)
                .putInt("group_id", groupId)
                .putInt("type_id", typeId)
                .putBoolean("deliver_email", deliverEmail)
                .putBoolean("deliver_device", deliverDevice)
                .build();
        enqueueUnique("SendNotificationsSettingsWorker" + key, input, SendNotificationsSettingsWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        try {
            // A missing group or type id is sent as 0, and a missing delivery flag as false.
            Response<Void> response = ApiClient.getInstance().getApi().updateUserNotificationSetting(CoreApplication.getCurrentUserId(),
                    input.getInt("group_id", 0), input.getInt("type_id", 0),
                    input.getBoolean("deliver_email", false), input.getBoolean("deliver_device", false)).execute();
            if (response.isSuccessful()) {
                return Result.success();
            }
        } catch (IOException e) {
            return Result.retry();
        }
        // Reached only after an error status, never after an IOException, which has already
        // returned retry; the stored switch goes back to its value from before the change.
        CoreApplication.instance.getPreferences().edit().putBoolean(input.getString("key"), input.getBoolean("old_value", false)).apply();
        return Result.failure();
    }
}
