/*
 * Receives the outcome of a state-code check for a shipping destination. Both outcomes hide the
 * activity's progress view. A failure tracks an analytics event with both messages and shows the
 * server message. A success marks the state code as verified and selects the destination for this
 * stateCode.
 */
package com.soltator.activities;

import android.view.View;

import app.support.AddressResultHolder;
import app.support.AppLog;

import analytics.Analytics;

public class ShippingDestinationCallback implements AddressResultHolder.CartCallback {
    public final SelectShippingDestinationActivity.ShippingDestinationAdapter holder;
    public final String stateCode;

    public ShippingDestinationCallback(SelectShippingDestinationActivity.ShippingDestinationAdapter holder, String stateCode) {
        this.holder = holder;
        this.stateCode = stateCode;
    }

    @Override
    public void onFailure(String appMessage, String serverMessage) {
        holder.activity.progressView.setVisibility(View.GONE);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.STATE_CODE_REQUEST_ACTION,  "Source", holder.activity.source, "Action", "Fail-user", "App Message: " + appMessage + " <--> Server message: " + serverMessage);
        AppLog.show(holder.activity, serverMessage);
    }

    @Override
    public void onSuccess() {
        holder.activity.progressView.setVisibility(View.GONE);

        SelectShippingDestinationActivity activity = holder.activity;
        // The flag is set before selectDestination, so it is already true while that call runs.
        activity.stateCodeVerified = true;
        holder.selectDestination(stateCode);
    }
}
