/*
 * Handles clicks on the match explanation screen. Every mode closes the activity with its return
 * transition. Any mode other than 0 also opens the user preference screen and records an analytics
 * event for that action.
 */
package app.callbacks3;

import android.content.Intent;
import android.view.View;

import analytics.Analytics;

import com.soltator.activities.ExplainMatchForYouActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;

public final class ExplainMatchClickListener implements View.OnClickListener {

    public final int mode;
    public final ExplainMatchForYouActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                activity.supportFinishAfterTransition();
                break;
            // Finishing is requested before the preference screen starts; both happen in the same
            // click, so the new screen opens as this one closes.
            default:
                activity.supportFinishAfterTransition();
                Intent intent = new Intent(activity.getBaseContext(), UserPreferenceActivity.class);
                activity.startActivity(intent);
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Open Taste Profile");
        }
    }

    public ExplainMatchClickListener(ExplainMatchForYouActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
