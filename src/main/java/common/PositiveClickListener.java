/*
 * Handles the agreeing button of the match explainer. Each click queues an MFY_WINE_POS signal for
 * the wine, with the given data map, through SendSignalWorker. It then switches the screen to its
 * thanks state and tracks a wine screen action carrying the match percentage.
 */
package common;

import android.view.View;

import analytics.Analytics;

import com.soltator.activities.ExplainMatchForYouActivity;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.workers.SendSignalWorker;

import java.util.Map;

/**
 * The match explainer's agreeing button: queues a positive match signal for the wine and shows
 * the thanks state in place.
 */
public final class PositiveClickListener implements View.OnClickListener {

    public final ExplainMatchForYouActivity activity;
    public final long wineId;
    public final Map data;
    public final MatchPercentage matchPercentage;

    public PositiveClickListener(ExplainMatchForYouActivity activity, long wineId, Map data, MatchPercentage matchPercentage) {
        this.activity = activity;
        this.wineId = wineId;
        this.data = data;
        this.matchPercentage = matchPercentage;
    }

    @Override
    public void onClick(View view) {
        // The signal is only queued here; SendSignalWorker delivers it later and retries on
        // network or server errors, so the click never waits on the network.
        SendSignalWorker.enqueue(new SignalInput(SignalType.Name.MFY_WINE_POS, Long.valueOf(wineId), data));
        activity.showFeedbackThanks();
        // matchPercentage is dereferenced on every click, so the listener must be built with a
        // non-null MatchPercentage.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Positive Match feedback", "Match percentage",
                matchPercentage.getMatchPercentage());
    }
}
