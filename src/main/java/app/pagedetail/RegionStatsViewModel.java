/*
 * Shows a region's winery and wine counts as one line of text. The constructor adds the text view
 * to the container, and refresh formats both counts into it.
 */
package app.pagedetail;

import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.PageDetailBaseActivity;

/**
 * The counts of a region's page: its wineries and wines.
 */
public class RegionStatsViewModel {
    public final PageDetailBaseActivity activity;
    public final TextView view;
    public Integer wineriesCount;
    public Integer winesCount;

    public RegionStatsViewModel(PageDetailBaseActivity activity, ViewGroup container) {
        this.activity = activity;
        this.view = new TextView(activity);
        container.addView(view);
    }

    public void refresh() {
        // A count that is still null is shown as 0 rather than passed to the format as null.
        view.setText(activity.getString(R.string.region_stats, wineriesCount != null ? wineriesCount : 0, winesCount != null ? winesCount : 0));
    }
}
