/*
 * Opens the winery sponsorship screen when the panel is tapped, passing the panel's backend object
 * as an extra. The panel's card and image views animate into the new screen as shared elements,
 * and the open is then logged with the winery and vintage ids.
 */
package app.wine.detail;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.WinerySponsorshipActivity;

import analytics.Analytics;
import app.injection.ClickHandler;

import androidx.core.util.Pair;
import androidx.core.app.ActivityOptionsCompat;

import soltator.web.app.R;

public class WinerySponsorshipClickListener extends ClickHandler {

    public final WinerySponsorshipPanel panel;
    public final WinerySponsorshipPanel.SponsorshipData data;

    public WinerySponsorshipClickListener(WinerySponsorshipPanel panel,
                                          WinerySponsorshipPanel.SponsorshipData data) {
        super();
        this.panel = panel;
        this.data = data;
    }

    @Override
    public void handleClick(View v) {
        Intent intent = new Intent(panel.activity, WinerySponsorshipActivity.class);
        intent.putExtra("ARG_WINERY_SPONSORSHIP_BACKEND", panel.backend);
        // Each pair links a view to a transition name from string resources; the launched screen
        // must give its views the same names for the shared-element animation to match.
        Pair cardPair =
                new Pair<>(data.card, panel.activity.getString(R.string.shared_element_sponsorship_card));
        Pair imagePair =
                new Pair<>(data.image, panel.activity.getString(R.string.shared_element_winery_image));
        ActivityOptionsCompat transitionOptions =
                ActivityOptionsCompat.makeSceneTransitionAnimation(panel.activity, cardPair, imagePair);

        // The options bundle carries the scene transition, so the transition starts along with the
        // activity.
        panel.activity.startActivity(intent, transitionOptions.toBundle());

        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_MEET_WINERY_OPEN,
                "winery_id", panel.backend.wineryId,
                "vintage_id", panel.vintageId);
    }
}
