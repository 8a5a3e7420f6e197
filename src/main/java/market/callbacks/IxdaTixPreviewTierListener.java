/*
 * Handles price tier selection on the preview: it stores the chosen index on the activity,
 * refreshes the selected tier and tracks a signup analytics event with the club id and tier index.
 */
package market.callbacks;

import analytics.Analytics;

import app.support.StateSelectorView;

import com.soltator.marketsection.activities.IxdaTixPreviewActivity;
import com.soltator.marketsection.activities.IxdaTixPreviewBaseActivity;

import helpers.WineClubOptionIndex;

public final class IxdaTixPreviewTierListener implements StateSelectorView.Listener, WineClubOptionIndex.OptionSelectListener {
    public final IxdaTixPreviewActivity activity;

    @Override
    public void onPriceTierSelected(final int tierIndex) {
        final IxdaTixPreviewBaseActivity activity = this.activity;
        // The index is stored before updateSelectedTier is called, so the activity already holds
        // the new selection when the refresh runs.
        activity.selectedTierIndex = tierIndex;
        activity.updateSelectedTier();
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", activity.clubId, "Type", "Signup", "Page", "Preview", "Action", "Price tier", "Tier index", tierIndex);
    }

    public IxdaTixPreviewTierListener(IxdaTixPreviewActivity activity, int i) {
        this.activity = activity;
    }
}
