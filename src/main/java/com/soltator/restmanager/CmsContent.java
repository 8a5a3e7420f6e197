package com.soltator.restmanager;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

public class CmsContent {
    public MerchandizingCampaign campaign;

    public boolean hasCampaign() {
        return campaign != null;
    }

    public MerchandizingCampaign getCampaign() {
        return campaign;
    }

    /** Fills the given campaign with this content's texts and image, keeping its own config. */
    public void applyTo(MerchandizingCampaign target) {
        if (target == null || campaign == null) {
            return;
        }
        target.type = campaign.type;
        target.intro = campaign.intro;
        target.headline = campaign.headline;
        target.image = campaign.image;
        target.content = campaign.content;
    }
}
