/*
 * Finishes a subscription update request by recreating the owning activity on success, so the
 * screen is rebuilt and loads its data again.
 */
package com.soltator.marketsection.activities;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.marketsection.R;

import app.network.ErrorParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import responses.ApiResponse;

public class IxdaTixUpdateCallback implements Callback<ApiResponse> {
    /**
     * Gives access to the activity that is recreated on success.
     */
    public final IxdaTixSubscriptionManagementActivity.SubscriptionUpdateCallback owner;

    public IxdaTixUpdateCallback(IxdaTixSubscriptionManagementActivity.SubscriptionUpdateCallback address) {
        owner = address;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful()) {
            // `recreate()` destroys and rebuilds the activity instance, so any state not saved by
            // the activity is reset along with the refreshed data.
            owner.activity.recreate();
        } else {
            // Errors show the server's parsed message and log the HTTP status code. A transport
            // failure in onFailure shows an error and logs its cause.
            CoreApplication.showToast(ErrorParser.parse(response).getError().message);
            Log.e(
                    "IxdaTixSubscriptionManagementActivity",
                    new StringBuilder("Error: ").append(response.code()).toString()
            );
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable cause) {
        // Transport failures have no server message, so a generic error string is shown instead.
        CoreApplication.showToast(R.string.error);
        Log.e("IxdaTixSubscriptionManagementActivity", "Error: " + cause, cause);
    }
}
