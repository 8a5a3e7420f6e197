package app.callbacks3;

import android.view.ViewGroup;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import banners.CampaignBanners;
import common.CampaignRunnable;

/**
 * Index 0 shows the campaign banners at once. Any other index posts the merchandizing campaign to
 * the campaign container.
 */
public final class VintageDetailsRunnable implements Runnable {
    public final int index;

    public final VintageDetailsActivity activity;

    public final boolean flag;

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                CampaignBanners.show(this.activity, this.activity.campaignContainer, this.activity.bannerItems, this.flag, this.activity.bannerOptions);
                return;
            default:
                VintageDetailsActivity vintageDetailsActivity = this.activity;
                boolean z = this.flag;
                ViewGroup viewGroup = vintageDetailsActivity.campaignContainer;
                MerchandizingCampaign merchandizingCampaign = vintageDetailsActivity.merchandizingCampaign;

                // A null campaign does nothing. A posted campaign runs on a later pass of the
                // container's message queue.
                if (merchandizingCampaign != null) {
                    viewGroup.post(new CampaignRunnable(vintageDetailsActivity, viewGroup, merchandizingCampaign, z));
                    return;
                }
                return;
        }
    }

    public VintageDetailsRunnable(VintageDetailsActivity vintageDetailsActivity, boolean z, int i) {
        this.index = i;
        this.activity = vintageDetailsActivity;
        this.flag = z;
    }
}
