package transitions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view that appears grows from nothing to its full size; one that disappears shrinks away.
 */
public class VisibilityTransition extends Visibility {

    public VisibilityTransition() {
    }

    /** With Visibility.MODE_IN or MODE_OUT: only appearing or only disappearing views are animated. */
    public VisibilityTransition(int mode) {
        setMode(mode);
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return scale(view, 0f, 1f);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return scale(view, 1f, 0f);
    }

    private static Animator scale(final View view, float from, float to) {
        view.setScaleX(from);
        view.setScaleY(from);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, from, to), ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to));
        set.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A view that shrank away is left at full size for when it is shown again.
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
        });
        return set;
    }
}
