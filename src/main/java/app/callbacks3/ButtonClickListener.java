/*
 * Handles the engagement card's button. It tracks the card id and button type, opens the wine
 * club's main screen for the activity's club id, then finishes the card activity with its exit
 * transition.
 */
package app.callbacks3;

import android.content.Intent;
import android.view.View;

import analytics.Analytics;

import com.soltator.activities.EngagementClubRatingActivity;
import com.soltator.marketsection.activities.IxdaTixMainActivity;

/**
 * The wine club card's button (type 0): records the action, opens the club's main page and closes
 * the card.
 */
public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Sent as the action button id in the analytics event. onClick does not branch on it.
     */
    public final int type;
    public final EngagementClubRatingActivity activity;

    public ButtonClickListener(EngagementClubRatingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION, "Card id", activity.engagementId, "Action Button ID", type);
        Intent intent = new Intent(activity, IxdaTixMainActivity.class);
        intent.putExtra("wine_club_id", activity.ixdaTixId);
        activity.startActivity(intent);
        // Finished after the club screen starts, so pressing back from that screen does not return
        // to the card.
        activity.supportFinishAfterTransition();
    }
}
