/*
 * Fades the flurp screen's card to full opacity when the animator it listens to ends, unless the
 * activity is already finishing.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.soltator.wine_adventure.activities.FlurpActivity;

import app.flurp.FlurpOptions;

/** Once the flurp screen has scrolled to its top, the card fades in. */
public class FlurpAnimationListener extends AnimatorListenerAdapter {
    /**
     * Duration of the card's fade from its current alpha to 1, in milliseconds.
     */
    public static final long FADE_MILLIS = 300L;

    public final FlurpActivity activity;
    public final FlurpOptions options;

    public FlurpAnimationListener(FlurpActivity activity, FlurpOptions options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Skipped while the activity finishes, so no fade starts on a screen that is being torn
        // down.
        if (!activity.isFinishing()) {
            options.card.animate().alpha(1f).setDuration(FADE_MILLIS).start();
        }
    }
}
