/*
 * Activity base that calls openBrowser once its context is available, through a listener added in
 * the constructor. browserOpened limits the component injection into RegionBrowserActivity to a
 * single run per instance.
 */
package market.callbacks;

import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.activities.RegionBrowserActivity;

public abstract class RegionBrowserBaseActivity extends BaseActivity {
    public boolean browserOpened;

    public RegionBrowserBaseActivity() {
        this.browserOpened = false;
        this.addOnContextAvailableListener(new ContextAvailableListener(this));
    }

    public void openBrowser() {
        // Later calls do nothing once the flag is set, even if the context becomes available
        // again.
        if (!this.browserOpened) {
            this.browserOpened = true;
            ((RegionSelectListener) this.generatedComponent()).injectRegionBrowserActivity((RegionBrowserActivity) this);
        }
    }
}
