/*
 * Picasso load callback that starts the activity's postponed enter transition whichever way the
 * image load ends. The transitionStarted flag ensures it starts at most once. On success it also
 * makes the vintage image visible first; on error the image visibility is left as it was.
 */
package app.callbacks3;

import android.view.View;

import com.soltator.activities.VintageDetailsActivity;

import com.squareup.picasso.Callback;

public class VintageDetailsTransitionCallback implements Callback {

    public final VintageDetailsActivity activity;

    public VintageDetailsTransitionCallback(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        // A failed load still releases the postponed transition, so the screen is not left waiting
        // for the image.
        if (!activity.transitionStarted) {
            activity.startPostponedEnterTransition();
            activity.transitionStarted = true;
        }
    }

    @Override
    public void onSuccess() {

        //After loading the vintage image, the postponed enter transition can start.
        activity.vintageImage.setVisibility(View.VISIBLE);

        if (!activity.transitionStarted) {
            activity.startPostponedEnterTransition();
            activity.transitionStarted = true;
        }
    }
}
