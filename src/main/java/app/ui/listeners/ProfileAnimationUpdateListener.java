/*
 * On each animation frame, reads the animator's value as a Float percentage and stores it as a
 * fraction in the fill bar's matchConstraintPercentWidth; a value of 40 becomes 0.4. The value
 * comes from the animator given at construction, not from the callback argument.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.fragments.ProfileFragment;

public final class ProfileAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener{
    public final ProfileFragment fragment;
    public final ValueAnimator animator;

    public ProfileAnimationUpdateListener(ProfileFragment fragment, ValueAnimator animator) {
        this.fragment = fragment;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ((ConstraintLayout.LayoutParams)fragment.progressBarFill.getLayoutParams()).matchConstraintPercentWidth = (Float) animator.getAnimatedValue()/100;
        // Changing the params alone does not re-measure the bar; requestLayout makes the new
        // percent take effect.
        fragment.progressBarFill.requestLayout();
    }
}
