/*
 * Maps the result of a delete-user request onto DeleteAccountActivity by restarting it at a given
 * step. Only a successful response reaches the confirmation step, with no message. Every other
 * outcome reaches the error step with a text.
 */
package com.soltator.settings;

import app.network.ErrorParser;

import com.soltator.jsonModels.ErrorResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The answer to deleteUser: success shows the deleted confirmation, anything else the error step
 * with the server's message.
 */
public class DeleteUserCallback implements Callback<Void> {
    public final DeleteAccountActivity activity;

    public DeleteUserCallback(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            activity.restartWithStep(DeleteAccountActivity.Step.SHOW_ACCOUNT_DELETED_CONFIRMATION, null);
            // Returning here stops the error handling below from also restarting the activity
            // after a success.
            return;
        }
        ErrorResponse errorResponse = ErrorParser.parse(response);
        // This is null when the body can't be parsed or has no error, and then the general error
        // text is used instead.
        String message = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : null;
        activity.restartWithStep(DeleteAccountActivity.Step.SHOW_ERROR_MESSAGE, message != null ? message : activity.getString(R.string.oops_error));
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // With no response there is nothing to parse, so the error step gets the offline hint
        // instead.
        activity.restartWithStep(DeleteAccountActivity.Step.SHOW_ERROR_MESSAGE, activity.getString(R.string.please_make_sure_you_are_online));
    }
}
