/*
 * Changes the password and reports the outcome through a sticky PasswordResultEvent in each case.
 * On success the event carries the password and a localized confirmation; on an HTTP error it
 * carries null and the message parsed from the error body; when no response arrives it carries
 * null for both. Every path except success returns failure, so WorkManager does not run it again.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.network.ErrorParser;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.retrofit.ApiClient;

import events.PasswordResultEvent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import soltator.web.app.R;

/**
 * Sends the new password ("password" input). The outcome is posted as a sticky
 * PasswordResultEvent: the password on success, null with the server's message on failure.
 */
public class ChangePasswordWorker extends ConnectedWorker {

    public ChangePasswordWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String password = getInputData().getString("password");
        try {
            Response<Void> response = ApiClient.getInstance().getApi().changePassword(password).execute();
            if (response.isSuccessful()) {
                // Sticky, so a screen that subscribes after the work has finished still receives
                // the result.
                EventBus.getDefault().postSticky(new PasswordResultEvent(password, getApplicationContext().getString(R.string.password_changed)));
                return Result.success();
            }
            ErrorResponse errorResponse = ErrorParser.parse(response);
            // The message is null when the error body cannot be parsed or holds no error.
            String message = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : null;
            EventBus.getDefault().postSticky(new PasswordResultEvent(null, message));
        } catch (IOException e) {
            // No response, so no server message to pass on.
            EventBus.getDefault().postSticky(new PasswordResultEvent(null, null));
        }
        return Result.failure();
    }
}
