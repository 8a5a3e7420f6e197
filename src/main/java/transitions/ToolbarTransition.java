package transitions;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves an app bar in from above by its toolbar's height as it appears, and back up as it goes.
 */
public class ToolbarTransition extends Visibility {

    public final View toolbar;

    public ToolbarTransition(View toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -toolbar.getHeight(), 0f);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -toolbar.getHeight());
    }
}
