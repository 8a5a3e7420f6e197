/*
 * Defers rendering a wine page banner. The constructor captures the screen, the container, one
 * campaign and a visibility flag, and run passes them to CampaignBanners.show as a one-item list.
 */
package common;

import android.view.ViewGroup;

import banners.CampaignBanners;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.util.Collections;

/** Shows one merchandizing campaign as the wine page's banner. */
public final class CampaignRunnable implements Runnable {
    public final VintageDetailsActivity activity;
    public final ViewGroup container;
    public final MerchandizingCampaign campaign;
    public final boolean visible;

    public CampaignRunnable(VintageDetailsActivity activity, ViewGroup container, MerchandizingCampaign campaign, boolean visible) {
        this.activity = activity;
        this.container = container;
        this.campaign = campaign;
        this.visible = visible;
    }

    @Override
    public void run() {
        // activity.bannerOptions is read when run executes, not when the runnable is built.
        CampaignBanners.show(activity, container, Collections.singletonList(campaign), visible, activity.bannerOptions);
    }
}
