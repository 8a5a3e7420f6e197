package com.soltator.fragments.takeover;

import androidx.fragment.app.Fragment;

import com.soltator.jsonModels.Banner;

import app.support.TakeoverBannerHelper;

/** A takeover page showing a banner: a tap on it opens the banner (its work is queued) and closes the takeover. */
public class BaseFragment extends Fragment {

    public void handleBannerClick(Banner banner) {
        TakeoverBannerHelper.openBanner(banner);
        requireActivity().supportFinishAfterTransition();
    }
}
