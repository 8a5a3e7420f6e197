package market.callbacks;

import com.soltator.marketsection.activities.RegionBrowserActivity;

/**
 * The activity component's injection of the region browser.
 */
public interface RegionSelectListener {
    void injectRegionBrowserActivity(RegionBrowserActivity activity);
}
