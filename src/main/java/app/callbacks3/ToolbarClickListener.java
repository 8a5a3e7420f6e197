package app.callbacks3;

import android.view.View;

import com.soltator.activities.EngagementBaseActivity;

/**
 * Clicks around an engagement card: mode 0 (the root view outside the card) closes the card,
 * mode 1 (the toolbar) is taken so that it does not reach the root view.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final EngagementBaseActivity activity;
    public final int mode;

    public ToolbarClickListener(EngagementBaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            activity.supportFinishAfterTransition();
        }
    }
}
