/*
 * Adapts a ConstraintLayout Easing curve to Android's Interpolator: each input fraction is passed
 * to the curve and its double result narrowed to float.
 */
package app.tasks2;

import android.view.animation.Interpolator;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.motion.widget.ViewTransition;

public class EasingInterpolator implements Interpolator {

    public final Easing curve;

    public EasingInterpolator(ViewTransition transition, Easing function) {
        curve = function;
    }

    @Override
    public float getInterpolation(float v) {
        return (float) curve.get(v);
    }
}
