/*
 * Uploads the profile photo at "PROFILE_IMAGE_PATH" for the current user as a multipart JPEG part
 * named "image". Unlike the background upload, it stores nothing locally and posts no event
 * afterwards.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.retrofit.ApiClient;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Uploads the picked profile photo ("PROFILE_IMAGE_PATH"). A request that could not be sent is
 * retried later.
 */
public class UpdateUserPhotoWorker extends ConnectedWorker {

    public UpdateUserPhotoWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String path = getInputData().getString("PROFILE_IMAGE_PATH");
        // A missing path or a deleted file would fail the same way on every attempt, so the work
        // fails at once.
        if (path == null || !new File(path).exists()) {
            return Result.failure();
        }
        File file = new File(path);
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        try {
            Response<Void> response = ApiClient.getInstance().getApi().updateUserPhoto(CoreApplication.getCurrentUserId(), image).execute();
            // Any error status fails, including 500 and above; only the IOException below leads to
            // a retry.
            return response.isSuccessful() ? Result.success() : Result.failure();
        } catch (IOException e) {
            return Result.retry();
        }
    }
}
