package callbacks;

import android.view.ViewGroup;

import com.soltator.fragments.ProfileFragment;

import java.util.Locale;

/**
 * Shows the onboarding progress on the profile: the percentage text and a fill bar of that share
 * of the bar's background width. Posted to the views, so their widths are laid out.
 */
public final class ProgressRunnable implements Runnable {
    public final ProfileFragment fragment;
    public final int percent;

    public ProgressRunnable(ProfileFragment fragment, int percent) {
        this.fragment = fragment;
        this.percent = percent;
    }

    @Override
    public void run() {
        fragment.onboardingPercent.setText(String.format(Locale.getDefault(), "%d%%", percent));
        ViewGroup.LayoutParams params = fragment.progressBarFill.getLayoutParams();
        params.width = fragment.progressBarBackground.getWidth() * percent / 100;
        fragment.progressBarFill.setLayoutParams(params);
    }
}
