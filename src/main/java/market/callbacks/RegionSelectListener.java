package market.callbacks;

import com.soltator.marketsection.activities.RegionBrowserActivity;

/**
 * Called with the browser activity once a region has been chosen.
 */
public interface RegionSelectListener {
    void onRegionSelected(RegionBrowserActivity activity);
}
