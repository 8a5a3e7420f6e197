/*
 * Fills in the preview base for a subscriber who already has a box. Back is enabled,
 * isCreatingClub is false, and the starting tier comes from saved state or else from the intent.
 * The preview is reloaded for the current country code on every onResume. Continuing does not sign
 * up: goToOrderSummary returns the current tier with preferences_updated set to true as RESULT_OK,
 * then closes.
 */
package com.soltator.marketsection.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.R;

import analytics.Analytics;
import market.callbacks.ClickHandler;

/**
 * The subscriber's next box for a price tier (extras wine_club_id, wine_club_subscription_info,
 * selected_wine_club_option_index): continuing returns the chosen tier to subscription management;
 * a box that failed before offers contact with support.
 */
public class IxdaTixManagementPreviewActivity extends IxdaTixPreviewBaseActivity {
    public IxdaTixSubscriptionInfo subscriptionInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which already calls this class's hooks such as getStartIndex
        // and getTitleRes.
        subscriptionInfo = (IxdaTixSubscriptionInfo) getIntent().getSerializableExtra("wine_club_subscription_info");
        super.onCreate(savedInstanceState);
        View contact = findViewById(R.id.contact_button);
        // The contact button is shown only when the intent flags the earlier-order-issue flow.
        // Otherwise its visibility is left as the layout sets it.
        if (getIntent().getBooleanExtra("FROM_WINE_CLUB_PRV_ORDER_ISSUE_FLOW", false)) {
            contact.setVisibility(View.VISIBLE);
            contact.setOnClickListener(new ClickHandler(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so returning to this
        // screen reloads the preview.
        previewRepository.load(com.soltator.retrofit.ApiClient.getCountryCode(), false);
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void goToOrderSummary() {
        Intent data = new Intent();
        // Sends priceTier, which is the tier last loaded, rather than selectedTierIndex.
        data.putExtra("selected_wine_club_option_index", priceTier);
        data.putExtra("preferences_updated", true);
        setResult(Activity.RESULT_OK, data);
        supportFinishAfterTransition();
    }

    @Override
    public int getContinueButtonTextRes() {
        return R.string.wine_club_update_selection;
    }

    @Override
    public Analytics.AnalyticsEvent getActionEvent() {
        return Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;
    }

    @Override
    public Analytics.AnalyticsEvent getShowEvent() {
        return Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW;
    }

    @Override
    public void onPreviewShown() {
    }

    @Override
    public void onSelectionCleared() {
    }

    @Override
    public String getFailureMessage() {
        return getString(R.string.oops_error);
    }

    @Override
    public void showLoading() {
        binding.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isCreatingClub() {
        return false;
    }

    @Override
    public int getTitleRes() {
        return R.string.wine_club_your_next_box;
    }

    @Override
    public int getStartIndex(Bundle savedInstanceState) {
        // Saved state takes precedence over the intent, and the intent defaults to 0. For example,
        // if the intent says 2 and the user moves to tier 0, a rotation restores 0.
        return savedInstanceState != null ? savedInstanceState.getInt("current_index")
                : getIntent().getIntExtra("selected_wine_club_option_index", 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores priceTier, which getStartIndex reads back when the activity is re-created.
        outState.putInt("current_index", priceTier);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void loadPricing() {
        // bindIxdaTix calls this only for a non-null club. It shows the pricing and starts loading
        // the box for the chosen tier.
        binding.pricingLayout.setVisibility(View.VISIBLE);
        updateSelectedTier();
    }
}
