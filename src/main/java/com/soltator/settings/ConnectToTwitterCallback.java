package com.soltator.settings;

import android.app.Activity;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.jsonModels.ErrorResponse;

import app.network.ErrorParser;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The server's answer to connecting Twitter: on success the other screens are told and the screen
 * closes with RESULT_OK; otherwise the server's message (or a general one) is shown and it closes.
 */
public class ConnectToTwitterCallback implements Callback<Void> {
    public final ConnectToTwitterActivity activity;

    public ConnectToTwitterCallback(ConnectToTwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            BaseFragmentActivity.notifyAccountChanged();
            activity.setResult(Activity.RESULT_OK);
        } else {
            ErrorResponse errorResponse = ErrorParser.parse(response);
            CoreApplication.showToast(errorResponse == null || errorResponse.getError() == null ? activity.getString(R.string.oops_error) : errorResponse.getError().getMessage());
        }
        activity.finish();
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        Log.e("ConnectToTwitter", "connectToSocialNetwork failure", t);
        CoreApplication.showToast(activity.getString(R.string.oops_error));
        activity.finish();
    }
}
