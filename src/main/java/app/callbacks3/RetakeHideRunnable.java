/*
 * Runnable that fades the retake camera screen's overlay to fully transparent over 5 milliseconds.
 * When the animation ends, it sets the overlay to GONE.
 */
package app.callbacks3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.soltator.activities.CaptureCameraActivityForRetake;

public class RetakeHideRunnable implements Runnable {

    public final CaptureCameraActivityForRetake activity;

    public RetakeHideRunnable(CaptureCameraActivityForRetake retake) {
        this.activity = retake;
    }

    @Override
    public void run() {
        activity.overlayView.animate()
                .alpha(0F)
                .setDuration(5)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once GONE, the overlay takes no layout space and receives no touches.
                        activity.overlayView.setVisibility(View.GONE);
                    }
                });
    }
}
