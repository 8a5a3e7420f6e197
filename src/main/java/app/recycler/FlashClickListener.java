/*
 * Wraps a click listener so the clicked view flashes a translucent brand colour that fades to
 * transparent over 300 ms. The wrapped listener runs at once, without waiting for the fade, and a
 * null listener just gets the flash.
 */
package app.recycler;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import soltator.web.app.R;

public class FlashClickListener implements View.OnClickListener {

    public final int tintColor;
    public final int duration;
    public final View.OnClickListener listener;
    public ValueAnimator animator;

    public FlashClickListener(Context context, View.OnClickListener listener) {
        int brandColor = ContextCompat.getColor(context, R.color.salesforce_brand_secondary);
        // Translucent brand colour that fades out after a click
        this.tintColor = Color.argb(63, Color.red(brandColor), Color.green(brandColor), Color.blue(brandColor));
        duration = 300;
        this.listener = listener;
    }

    @Override
    public final void onClick(final View view) {
        // There is one animator per listener, so a new click cancels the previous fade and it
        // stops writing background colours.
        if (animator != null) {
            animator.cancel();
        }

        // The fade ends on colour 0, which is fully transparent and replaces whatever background
        // the view had.
        animator = ValueAnimator.ofObject(new ArgbEvaluator(), tintColor, 0);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator a) {
                view.setBackgroundColor((Integer) a.getAnimatedValue());
            }
        });
        animator.start();

        if (listener != null) {
            listener.onClick(view);
        }
    }

}
