/*
 * When a fade animation ends, the given view is replaced by the Ken Burns button, and that button
 * is clicked in code so its action runs without user input.
 */
package market.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.soltator.marketsection.activities.IxdaTixPresentationActivity;
import com.soltator.views.KenBurnsButton;

public class KenBurnsFadeListener extends AnimatorListenerAdapter {
    public final IxdaTixPresentationActivity activity;
    public final View view;

    public KenBurnsFadeListener(IxdaTixPresentationActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ((KenBurnsButton) this.activity.binding.kenBurnsButton).setVisibility(0);
        // 4 is View.INVISIBLE, so the view keeps its space, and it loses its click listener.
        this.view.setVisibility(4);
        this.view.setOnClickListener(null);
        ((KenBurnsButton) this.activity.binding.kenBurnsButton).performClick();
    }
}
