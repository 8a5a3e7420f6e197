/*
 * Runs the review screen's injection when it is registered on the activity and the activity's
 * context becomes available, calling the activity's inject method each time.
 */
package app.callbacks3;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class AllReviewInjectionListener implements OnContextAvailableListener {
    public final AllReviewActivityBase activity;

    public AllReviewInjectionListener(AllReviewActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.inject();
    }
}
