/*
 * Uploads the profile background picture. doWork checks that the file at
 * "BACKGROUND_IMAGE_URI_PATH" exists, then sends it for the current user as a multipart JPEG part
 * named "image". Only after a successful response does it store the path under
 * "preference_profile_background" and post a SettingsRefreshEvent on the default EventBus.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.retrofit.ApiClient;

import events.SettingsRefreshEvent;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Uploads the picked profile background ("BACKGROUND_IMAGE_URI_PATH"); once the server has it,
 * the file becomes the background shown in settings and on the profile.
 */
public class UpdateUserBackgroundImageWorker extends ConnectedWorker {

    public UpdateUserBackgroundImageWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String path = getInputData().getString("BACKGROUND_IMAGE_URI_PATH");
        // A missing path or a deleted file cannot be uploaded on a later attempt either, so the
        // work fails instead of retrying.
        if (path == null || !new File(path).exists()) {
            return Result.failure();
        }
        File file = new File(path);
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        try {
            Response<Void> response = ApiClient.getInstance().getApi().updateUserBackgroundImage(CoreApplication.getCurrentUserId(), image).execute();
            if (!response.isSuccessful()) {
                // Any error status fails, including 500 and above; only a network error is
                // retried.
                return Result.failure();
            }
        } catch (IOException e) {
            return Result.retry();
        }
        // Saving the path only after the upload keeps the shown background unchanged when the
        // server did not accept the file.
        CoreApplication.instance.getPreferences().edit().putString("preference_profile_background", path).apply();
        EventBus.getDefault().post(new SettingsRefreshEvent());
        return Result.success();
    }
}
