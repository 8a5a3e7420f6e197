/*
 * Opens the detail screen for a vintage picked from the similar-wines list. A click first logs an
 * analytics event that carries the wine name. It then builds a DetailBuilder on the outer
 * adapter's activity with the vintage id, the tab's payload and the recommended-vintages source
 * tag, and starts it.
 */
package app.wine.detail;

import android.view.View;

import app.support.DetailBuilder;
import app.support.ImageLoader;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;

import analytics.Analytics;

public class SimilarWinesClickListener implements View.OnClickListener {

    public final String wineName;
    public final Vintage vintage;
    public final SimilarWinesAdapter.WinesViewHolder.TabInfo tabInfo;
    public final SimilarWinesAdapter.WinesViewHolder parentHolder;

    public SimilarWinesClickListener(
            SimilarWinesAdapter.WinesViewHolder scrollViewHolder,
            String wineName,
            Vintage vintage,
            SimilarWinesAdapter.WinesViewHolder.TabInfo tabInfo
    ) {
        this.parentHolder = scrollViewHolder;
        this.wineName = wineName;
        this.vintage = vintage;
        this.tabInfo = tabInfo;
    }

    @Override
    public void onClick(View view) {
        // Logged before navigation, with the type label and the selected wine name passed as
        // key/value pairs.
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_SIMILAR_WINES_WINE, "Type", "New similar wines", "Selected wine", wineName);
        BaseActivity activity = parentHolder.outer.activity;
        DetailBuilder tmpIntent = new DetailBuilder(activity);
        tmpIntent.setVintageId(vintage.getId());
        // The payload comes from the tab the wine was shown under.
        tmpIntent.payload = tabInfo.payload;
        tmpIntent.source = ImageLoader.WINE_PAGE_RECOMMENDED_VINTAGES;
        tmpIntent.start();
    }
}
