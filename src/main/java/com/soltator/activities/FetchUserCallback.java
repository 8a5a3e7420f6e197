package com.soltator.activities;

import android.view.View;

import app.support.OnboardingCard;

import com.soltator.restmanager.vivinomodels.UserBackend;

import qw.b_2;
import qw.d_2;
import qw.y_2;

/**
 * Second step of a merge. It needs a successful response with a non-null body, and anything else
 * counts as a merge failure.
 */
public class FetchUserCallback implements d_2<UserBackend> {
    public final MergeAccountCallback mergeCallback;

    public FetchUserCallback(MergeAccountCallback mergeCallback) {
        this.mergeCallback = mergeCallback;
    }

    @Override
    public void a(b_2<UserBackend> getCall, Throwable t) {
        mergeCallback.showMergeFailure();
    }

    @Override
    public void b(b_2<UserBackend> getCall, y_2<UserBackend> userResponse) {
        if (userResponse.a() && userResponse.b != null) {
            // Copied before onUserResult, which reads it to decide whether to clear local data.
            mergeCallback.registerActivity.combineAccounts = mergeCallback.combineAccounts;
            mergeCallback.registerActivity.progressBar.setVisibility(View.GONE);
            UserBackend userBackend = userResponse.b;
            // Always reports provider 2, which onUserResult records as a Facebook sign-up.
            mergeCallback.registerActivity.onUserResult(userBackend, 2);
            OnboardingCard.visible = false;
        } else {
            mergeCallback.showMergeFailure();
        }
    }
}
