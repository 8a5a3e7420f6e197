package app.tasks2;

import android.view.animation.Interpolator;

import androidx.constraintlayout.motion.widget.ViewTransition;

public class EasingInterpolator implements Interpolator {

    public final r.c_2 curve;

    public EasingInterpolator(ViewTransition transition, r.c_2 function) {
        curve = function;
    }

    @Override
    public float getInterpolation(float v) {
        return (float) curve.a(v);
    }
}
