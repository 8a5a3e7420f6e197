package bm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.soltator.wine_adventure.activities.FlurpActivity;

/** When the card has slid out, the flurp's destination opens (if any) and the flurp screen closes. */
public final class FlurpAnimatorListener extends AnimatorListenerAdapter {
    public final FlurpActivity activity;
    public final Intent intent;

    public FlurpAnimatorListener(FlurpActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (intent != null) {
            activity.startActivity(intent);
        }
        activity.setResult(android.app.Activity.RESULT_OK);
        activity.supportFinishAfterTransition();
        activity.overridePendingTransition(0, 0);
    }
}
