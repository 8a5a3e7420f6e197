/*
 * Runs one of several UI steps on a vintage details screen, picked by an index fixed at
 * construction. The flag is forwarded only to banner and campaign rendering.
 */
package app.callbacks3;

import android.view.View;
import android.view.ViewGroup;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import banners.CampaignBanners;
import common.CampaignRunnable;

/**
 * Index 0 shows the campaign banners at once. Index 2 opens the challenge layout and index 5 the
 * campaign container behind a tapped baby flurp. Any other index posts the merchandizing campaign
 * to the campaign container.
 */
public final class VintageDetailsRunnable implements Runnable {
    /**
     * Any index other than 0, 2 and 5 takes the default branch.
     */
    public final int index;

    public final VintageDetailsActivity activity;

    /**
     * Passed to CampaignBanners.show for index 0 and to CampaignRunnable in the default branch;
     * the other cases ignore it.
     */
    public final boolean flag;

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                CampaignBanners.show(this.activity, this.activity.campaignContainer, this.activity.bannerItems, this.flag, this.activity.bannerOptions);
                return;
            case 2:
                this.activity.challengeContainer.setVisibility(View.VISIBLE);
                return;
            case 5:
                this.activity.campaignContainer.setVisibility(View.VISIBLE);
                return;
            default:
                VintageDetailsActivity vintageDetailsActivity = this.activity;
                boolean z = this.flag;
                ViewGroup viewGroup = vintageDetailsActivity.campaignContainer;
                MerchandizingCampaign merchandizingCampaign = vintageDetailsActivity.merchandizingCampaign;

                // With no campaign loaded nothing is posted; otherwise rendering is queued on the
                // container and runs on the UI thread after this runnable returns.
                if (merchandizingCampaign != null) {
                    viewGroup.post(new CampaignRunnable(vintageDetailsActivity, viewGroup, merchandizingCampaign, z));
                    return;
                }
                return;
        }
    }

    /**
     * Defaults the flag to false.
     */
    public VintageDetailsRunnable(VintageDetailsActivity vintageDetailsActivity, int i) {
        this(vintageDetailsActivity, false, i);
    }

    public VintageDetailsRunnable(VintageDetailsActivity vintageDetailsActivity, boolean z, int i) {
        this.index = i;
        this.activity = vintageDetailsActivity;
        this.flag = z;
    }
}
