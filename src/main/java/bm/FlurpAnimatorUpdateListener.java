/*
 * Applies each animated value of a ValueAnimator as the top padding of the flurp screen's
 * container view, keeping the left, right and bottom paddings as they are.
 */
package bm;

import android.animation.ValueAnimator;
import android.view.View;

import com.soltator.wine_adventure.activities.FlurpActivity;

/** Kind 1 slides the flurp screen's card container down: the animated value is its top padding. */
public final class FlurpAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FlurpActivity activity;
    public final int kind;

    public FlurpAnimatorUpdateListener(FlurpActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        View container = activity.containerView;
        // The cast requires an animator that produces Integer values, such as one made with
        // ValueAnimator.ofInt.
        container.setPadding(container.getPaddingLeft(), (Integer) animator.getAnimatedValue(), container.getPaddingRight(), container.getPaddingBottom());
    }
}
