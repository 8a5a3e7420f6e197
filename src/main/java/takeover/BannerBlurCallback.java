package takeover;

import com.soltator.fragments.takeover.BaseFragment;
import com.soltator.views.PicassoHelper;

/** Stops the blur work once the fragment is no longer added. */
public final class BannerBlurCallback implements PicassoHelper.BlurCallback {
    public final BaseFragment fragment;

    public BannerBlurCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isFinishing() {
        // True once the fragment is no longer added to its activity.
        return !this.fragment.isAdded();
    }
}
