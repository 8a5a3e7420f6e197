/*
 * Listens for the end of the vintage screen's shared-element enter transition. It then unregisters
 * itself and tells the activity the enter transition has finished.
 */
package app.callbacks3;

import android.transition.Transition;

import com.soltator.activities.VintageDetailsActivity;

import app.transition.TransitionListenerAdapter;

public class VintageTransitionListener extends TransitionListenerAdapter {

    public final VintageDetailsActivity activity;

    public VintageTransitionListener(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        if (activity.isFinishing()) {
            return; /* Nothing to do when no longer alive */
        }
        // Removing the listener first means a later run of the same transition will not call back
        // again.
        activity.getWindow().getSharedElementEnterTransition().removeListener(this);
        activity.onSharedElementEnterFinished();
    }
}
