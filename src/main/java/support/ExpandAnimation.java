/*
 * Each frame sets the layout height between the height read at construction and the target, in
 * proportion to interpolated time, then asks for a new layout.
 */
package support;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view's height from its current height to the target height.
 */
public class ExpandAnimation extends Animation {
    public final View view;
    public final int targetHeight;
    public final int startHeight;

    public ExpandAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
        // Read when the animation is built, not when it starts, so height changes in between are
        // not seen.
        this.startHeight = view.getLayoutParams().height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // At exactly 1 the target is set directly, so int truncation never leaves it short; start
        // 0, target 300, time 0.5 gives 150.
        view.getLayoutParams().height = interpolatedTime == 1f
                ? targetHeight
                : startHeight + (int) ((targetHeight - startHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
