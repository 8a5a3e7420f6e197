/*
 * Runs RegionBrowserBaseActivity.openBrowser as soon as the activity's context becomes available,
 * which lets the activity do its one-time setup at that point.
 */
package market.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ContextAvailableListener implements OnContextAvailableListener {
    public final RegionBrowserBaseActivity activity;

    public ContextAvailableListener(RegionBrowserBaseActivity regionBrowserBaseActivity) {
        this.activity = regionBrowserBaseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.openBrowser();
    }
}
