/*
 * Adds up vertical scroll distance and fires one analytics event when the sum first reaches the
 * screen height.
 */
package app.callbacks3;

import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import com.soltator.activities.EditorialArticleActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

/**
 * Tracks, once per article, that the reader scrolled the content of an ARTICLE campaign further
 * than one screen height.
 */
public final class EditorialScrollListener extends RecyclerView.OnScrollListener {

    public final EditorialArticleActivity activity;
    public final DisplayMetrics displayMetrics;
    public final MerchandizingCampaign campaign;
    /**
     * Running sum of dy; scrolling up subtracts, so scrolling down and back up again does not add
     * up twice.
     */
    private int scrolled;
    private boolean tracked;

    public EditorialScrollListener(EditorialArticleActivity activity, DisplayMetrics displayMetrics, MerchandizingCampaign campaign) {
        this.activity = activity;
        this.displayMetrics = displayMetrics;
        this.campaign = campaign;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrolled += dy;
        // With heightPixels 1920, scrolls of 1000 and 900 sum to 1900 and return; a further 20
        // reaches 1920 and tracks. A non-article campaign keeps adding but never tracks.
        if (tracked || scrolled < displayMetrics.heightPixels || !MerchandizingCampaign.Type.ARTICLE.equals(campaign.getType())) {
            return;
        }
        // Set before the event is sent, so every later scroll returns early.
        tracked = true;
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.MARKET_SHOW_MERCHANDISING, "Type", "Article", "ID", campaign.config.campaignId, "Scrolled", "Screen");
    }
}
