/*
 * Completes a merge by handling the follow-up user fetch. A successful reply with a body copies
 * the merge flag onto the activity, hides its progress bar, passes the user to onUserResult with
 * provider code 2 and hides the onboarding card. A failed call, error reply or empty body goes to
 * showMergeFailure.
 */
package com.soltator.activities;

import android.view.View;

import app.support.OnboardingCard;

import com.soltator.restmanager.vivinomodels.UserBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FetchUserCallback implements Callback<UserBackend> {
    public final MergeAccountCallback mergeCallback;

    public FetchUserCallback(MergeAccountCallback mergeCallback) {
        this.mergeCallback = mergeCallback;
    }

    @Override
    public void onFailure(Call<UserBackend> getCall, Throwable t) {
        mergeCallback.showMergeFailure();
    }

    @Override
    public void onResponse(Call<UserBackend> getCall, Response<UserBackend> userResponse) {
        if (userResponse.isSuccessful() && userResponse.body() != null) {
            // Must be set before onUserResult, which clears the local database when
            // combineAccounts is true.
            mergeCallback.registerActivity.combineAccounts = mergeCallback.combineAccounts;
            mergeCallback.registerActivity.progressBar.setVisibility(View.GONE);
            UserBackend userBackend = userResponse.body();
            mergeCallback.registerActivity.onUserResult(userBackend, 2);
            OnboardingCard.visible = false;
        } else {
            mergeCallback.showMergeFailure();
        }
    }
}
