/*
 * Handles a click on a takeover banner in one of two ways chosen by kind.
 */
package takeover;

import android.view.View;

import app.support.TakeoverBannerHelper;

import com.soltator.fragments.takeover.BaseFragment;
import com.soltator.jsonModels.Banner;

/**
 * Click listener for a banner; {@code kind} selects the action.
 */
public final class BannerClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseFragment fragment;
    public final Banner banner;

    public BannerClickListener(BaseFragment fragment, Banner banner, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        // Kind 0 lets the fragment handle the banner. Any other kind opens the banner through
        // TakeoverBannerHelper and then closes the hosting activity with its exit transition.
        switch (kind) {
            case 0:
                this.fragment.handleBannerClick(this.banner);
                break;
            default:
                TakeoverBannerHelper.openBanner(this.banner);
                this.fragment.getActivity().supportFinishAfterTransition();
                break;
        }
    }
}
