/*
 * Handles the server reply to a merge request started by RegisterActivity.mergeUser. A successful
 * reply starts a user fetch, and FetchUserCallback reads this object's activity and merge flag to
 * finish the login. An error reply shows any parsed server message as a toast and then calls
 * showMergeFailure. showMergeFailure resets the progress UI and reports the failure according to
 * the login provider.
 */
package com.soltator.activities;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import app.network.ErrorParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public class MergeAccountCallback implements Callback<Void> {
    public final RegisterActivity registerActivity;
    public final boolean combineAccounts;
    public final RegisterActivity.LoginProvider provider;

    public MergeAccountCallback(final RegisterActivity registerActivity, final boolean mustCombineAccounts, final RegisterActivity.LoginProvider provider) {
        this.registerActivity = registerActivity;
        this.combineAccounts  = mustCombineAccounts;
        this.provider         = provider;
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        showMergeFailure();
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            // Chains the user fetch only after the merge succeeded, so onUserResult receives the
            // account as it is after the merge.
            registerActivity.restInterface.getUser(null).enqueue(new FetchUserCallback(this));
        } else {
            ErrorResponse errorResponse = ErrorParser.parse(response);
            // Either the parsed body or its error part may be missing, and then no toast is shown,
            // but the failure path below still runs.
            if (errorResponse != null && errorResponse.getError() != null) {
                CoreApplication.showToast(errorResponse.getError().getMessage());
            }
            showMergeFailure();
        }
    }

    public final void showMergeFailure() {
        registerActivity.dismissProgress();
        registerActivity.progressBar.setVisibility(View.GONE);

        // FB and EMAIL show the same message. GOOGLE defers to handleGoogleFailure, which does
        // nothing once googleLoggedIn is true.
        if (provider == RegisterActivity.LoginProvider.FB) {
            registerActivity.showMessage(registerActivity.getString(R.string.combine_with_account_failed));
        } else if (provider == RegisterActivity.LoginProvider.EMAIL) {
            registerActivity.showMessage(registerActivity.getString(R.string.combine_with_account_failed));
        } else if (provider == RegisterActivity.LoginProvider.GOOGLE) {
            registerActivity.handleGoogleFailure();
        }
    }
}
