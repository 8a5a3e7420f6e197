/*
 * Draws a region's related regions into a container. The constructor adds an empty vertical
 * layout, and refresh rebuilds it from the region field, which must be set first. Parent regions
 * are listed when present; otherwise the sub-regions are.
 */
package app.pagedetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.PageDetailBaseActivity;
import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.List;

/**
 * The region section of a region's page: the regions it lies in, or else its sub-regions.
 */
public class RegionDetailViewModel {
    /** A row that waits for more sub-regions. */
    public static class SubRegionHolder {
        public final View progressView;

        public SubRegionHolder(View progressView) {
            this.progressView = progressView;
        }
    }

    public final PageDetailBaseActivity activity;
    public final LinearLayout view;
    public RegionBackend region;

    public RegionDetailViewModel(PageDetailBaseActivity activity, ViewGroup container) {
        this.activity = activity;
        this.view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        container.addView(view);
    }

    public void refresh() {
        view.removeAllViews();
        // An empty parent list counts as none, so a region whose parents are [] falls through to
        // its sub-regions and the sub-regions title.
        boolean parents = region.parentRegions != null && !region.parentRegions.isEmpty();
        List<RegionBackend> regions = parents ? region.parentRegions : region.subRegions;
        TextView title = new TextView(activity);
        title.setText(parents ? R.string.region_part_of : R.string.region_sub_regions);
        title.setTextSize(18f);
        view.addView(title);
        // When there are no parents, subRegions is iterated as it is, so it must not be null.
        for (RegionBackend shown : regions) {
            TextView row = new TextView(activity);
            row.setText(shown.getName());
            view.addView(row);
        }
    }
}
