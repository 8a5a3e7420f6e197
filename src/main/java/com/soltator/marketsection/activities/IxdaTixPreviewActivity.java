/*
 * Shows a preview of a club's price tiers during signup, using shared state such as club, clubId,
 * priceTier, binding and viewModel. onCreate registers observers for the view model's tier and
 * error values and logs a show event. onResume binds the state picker and asks the view model to
 * load data for the API client's country code. The current tier survives recreation through the
 * saved bundle, and goToOrderSummary passes it with the club to the order summary screen, which
 * replaces this one.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import analytics.Analytics;

import market.callbacks.IxdaTixPreviewObserver;
import market.callbacks.IxdaTixPreviewTierListener;

import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.marketsection.R;
import com.soltator.retrofit.ApiClient;

import helpers.WineClubOptionIndex;

import app.support.StateSelectorView;
import app.support.ImageLoader;

public class IxdaTixPreviewActivity extends IxdaTixPreviewBaseActivity {
    public static final int DEFAULT_INDEX = 0;

    public final StateSelectorView stateSelector = new StateSelectorView();

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void goToOrderSummary() {
        Intent intent = new Intent(this, IxdaTixOrderSummaryActivity.class);
        // The same "wine_club_id" key is what isCreatingClub looks for in this activity's own
        // intent.
        intent.putExtra("wine_club_id", club.id);
        intent.putExtra("wine_club", club);
        intent.putExtra("mixed_case", mixedCase);
        intent.putExtra("price_tier", priceTier);
        startActivity(intent);
        // Finishing after starting the summary removes the preview from the back stack, so going
        // back from the summary does not return here.
        supportFinishAfterTransition();
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION,
                "Club ID", clubId, "Type", "Signup", "Page", "Preview", "Action", "Continue");
    }

    @Override
    public int getContinueButtonTextRes() {
        return R.string.continue_button;
    }

    @Override
    public Analytics.AnalyticsEvent getActionEvent() {
        return Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION;
    }

    @Override
    public Analytics.AnalyticsEvent getShowEvent() {
        return Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW;
    }

    @Override
    public void onPreviewShown() {

    }

    @Override
    public void onSelectionCleared() {
    }

    @Override
    public String getFailureMessage() {
        String message = null;

        // Returns null when the club or its options are missing or empty; otherwise the text uses
        // the first option's bottle count, so a first option of 6 bottles fills the string with 6.
        if (club != null && club.options != null && !club.options.isEmpty()) {
            int bottleCount = club.options.get(0).bottleCount;
            message = getResources().getString(R.string.wine_club_preview_failure, bottleCount);
        }

        return message;
    }

    @Override
    public void showLoading() {
        binding.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isCreatingClub() {
        // With no intent or no club id extra, the screen is treated as creating a club.
        return getIntent() == null || !getIntent().hasExtra("wine_club_id");
    }

    @Override
    public int getTitleRes() {
        return R.string.wine_club_set_your_price;
    }

    public final void bindClub(IxdaTix club) {
        // The state layout is hidden on every call, including each resume, before the selector may
        // be shown.
        binding.stateLayout.getRoot().setVisibility(View.GONE);
        // Only offer a state choice when the club ships to more than one state
        if (club != null && null != club.states && club.states.size() > 1) {
            stateSelector.show(ImageLoader.WINE_CLUB, this, null, binding.container, null, null,
                    club.states);
        }
    }

    @Override
    public int getStartIndex(Bundle savedInstanceState) {
        // Reads back the tier stored by onSaveInstanceState; a fresh start begins at 1, not at
        // DEFAULT_INDEX.
        return savedInstanceState != null ? savedInstanceState.getInt("current_index") : 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One observer type serves both values, told apart by its second argument.
        viewModel.tier.observe(this, new IxdaTixPreviewObserver(this, 0));
        viewModel.error.observe(this, new IxdaTixPreviewObserver(this, 1));

        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW,
                "Club ID", clubId, "Type", "Signup", "Page", "Preview");
    }

    @Override
    public void onResume() {
        super.onResume();
        bindClub(club);
        // Called on every resume, so the data is requested again each time the screen returns to
        // the foreground.
        viewModel.load(ApiClient.getCountryCode(), false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the key getStartIndex reads when the activity is recreated.
        outState.putInt("current_index", priceTier);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void loadPricing() {
        binding.pricingLayout.setVisibility(View.VISIBLE);

        // Requires club to be set, since its options are passed on without a null check.
        WineClubOptionIndex.pickOption(binding.container, club.options, priceTier, new IxdaTixPreviewTierListener(this, 1));
    }
}
