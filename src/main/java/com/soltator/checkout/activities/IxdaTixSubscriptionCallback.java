/*
 * Handles the result of the club subscription request. Both outcomes first hide the activity's
 * loading view through setupCallback.outer. A 2xx response then opens order confirmation, while a
 * non-2xx response or a network failure shows the error toast.
 */
package com.soltator.checkout.activities;

import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.jsonModels.IxdaTixSubscription;

import payments.CardFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a club subscription: the success screen, or the error and the screen ready to try
 * again.
 */
public class IxdaTixSubscriptionCallback implements Callback<IxdaTixSubscription> {
    /**
     * Only its outer activity is used, to reach hideLoading and openOrderConfirmation.
     */
    public final IxdaTixOrderSummaryActivity.SetupCallback setupCallback;

    public IxdaTixSubscriptionCallback(IxdaTixOrderSummaryActivity.SetupCallback setupCallback) {
        this.setupCallback = setupCallback;
    }

    @Override public void onResponse(Call<IxdaTixSubscription> call, Response<IxdaTixSubscription> response) {
        IxdaTixOrderSummaryActivity activity = setupCallback.outer;
        activity.hideLoading();
        if (response.isSuccessful()) {
            activity.openOrderConfirmation(CardFactory.TYPE);
        } else {
            CoreApplication.showToast(R.string.error);
        }
    }

    @Override public void onFailure(Call<IxdaTixSubscription> call, Throwable t) {
        setupCallback.outer.hideLoading();
        CoreApplication.showToast(R.string.error);
    }
}
