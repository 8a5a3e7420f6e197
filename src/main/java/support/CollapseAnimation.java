/*
 * Each frame sets the view's layout height to initialHeight scaled down by the interpolated time,
 * and at the final frame hides the view instead of setting zero.
 */
package support;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shrinks a view from its initial height to nothing, then hides it.
 */
public class CollapseAnimation extends Animation {
    public final View view;
    public final int initialHeight;

    public CollapseAnimation(View view, int initialHeight) {
        this.view = view;
        this.initialHeight = initialHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 1f) {
            view.setVisibility(View.GONE);
        } else {
            // For example, initialHeight 200 at time 0.25 gives 200 - 50 = 150; the height keeps
            // its last value afterwards, so reuse needs a reset.
            view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
