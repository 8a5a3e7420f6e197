/*
 * Deferred UI steps for the taste preference screen, chosen by kind. Kinds 0 and 1 move the
 * stardust indicator onto the first chip. Kind 2 ends the intro: it starts the carousel timer,
 * updates and shrinks the views, hides the intro, refreshes content, reselects the checked tab and
 * posts kind 4. Kind 3 refreshes content and views. Any other kind expands the indicator and fades
 * the pager in.
 */
package market.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.views.InactiveCircleAnimationView;
import com.soltator.views.StardustTextureView;

public final class PreferenceRunnable implements Runnable {
    public final int kind;
    public final UserPreferenceActivity activity;

    public PreferenceRunnable(final UserPreferenceActivity userPreferenceActivity, final int newKind) {
        this.kind = newKind;
        this.activity = userPreferenceActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final UserPreferenceActivity activity = this.activity;
                ((StardustTextureView) activity.binding.stardustIndicator).moveTo(activity.chipGroup.getChildAt(0));
                return;
            }
            case 1: {
                final UserPreferenceActivity activity = this.activity;
                ((StardustTextureView) activity.binding.stardustIndicator).moveTo(activity.chipGroup.getChildAt(0));
                return;
            }
            case 2: {
                final UserPreferenceActivity activity = this.activity;
                InactiveCircleAnimationView inactiveCircleAnimationView = (InactiveCircleAnimationView) activity.binding.inactiveCircle;
                inactiveCircleAnimationView.show();
                try {
                    // First fires after 4 s, then every 4 s. Timer.schedule throws
                    // IllegalStateException if the timer was cancelled or the task already
                    // scheduled; that is ignored so the rest of the intro still runs.
                    activity.autoScrollTimer.schedule(new CarouselAutoScrollTask(activity), 4000L, 4000L);
                } catch (IllegalStateException ignoredException) {
                }
                activity.updateViews();
                StardustTextureView stardustTextureView = (StardustTextureView) activity.binding.stardustBackground;
                // The background shrinks, then the indicator moves to the first chip. A kind 4
                // runnable posted for one second later lands in the default branch, which expands
                // the indicator and fades the pager in.
                stardustTextureView.shrink();
                ((StardustTextureView) activity.binding.stardustIndicator).moveTo(activity.chipGroup.getChildAt(0));
                ((StardustTextureView) activity.binding.stardustIndicator).postDelayed(new PreferenceRunnable(activity, 4), 1000L);
                // 8 is View.GONE, so the intro stops taking up layout space.
                activity.binding.introContainer.setVisibility(8);
                activity.refreshContent();
                int checkedChipId = activity.chipGroup.getCheckedChipId();
                // Uses the id of the chip checked now; ChipGroup returns View.NO_ID (-1) when no
                // chip is checked.
                activity.onTabSelected(checkedChipId);
                return;
            }
            case 3: {
                final UserPreferenceActivity activity = this.activity;
                activity.refreshContent();
                activity.updateViews();
                return;
            }
            default: {
                final UserPreferenceActivity activity = this.activity;
                ((StardustTextureView) activity.binding.stardustIndicator).expand();
                ((ViewPager2) activity.binding.pager).animate().alpha(1.0f).start();
                return;
            }
        }
    }
}
