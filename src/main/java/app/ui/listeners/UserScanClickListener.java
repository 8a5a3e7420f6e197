/*
 * Closes the scan screen with a request for the caller. Mode 0 returns RATE_NOW under the
 * action_request extra and tracks the review button. Any other mode returns SEE_REVIEW without
 * tracking. Both set RESULT_OK and finish with the shared-element transition, so the calling
 * activity must read action_request from the result.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;

import com.soltator.activities.MoodImageDetailsActivity;
import com.soltator.fragments.UserScanFragment;

public final class UserScanClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 asks to rate now, and every other value asks to see the
     * review.
     */
    public final int mode;
    public final UserScanFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                final UserScanFragment userScanFragment = this.fragment;
                FragmentActivity activity = userScanFragment.getActivity();
                Intent intent = new Intent();
                intent.putExtra("action_request", MoodImageDetailsActivity.ActionRequest.RATE_NOW);
                // -1 is RESULT_OK, and the result is set before finishing so it reaches the
                // caller.
                activity.setResult(-1, intent);
                activity.supportFinishAfterTransition();
                // Tracking happens after the finish call, so it is recorded even while the exit
                // transition runs.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_REVIEW);
                return;
            default:
                final UserScanFragment userScanFragment2 = this.fragment;
                FragmentActivity activity2 = userScanFragment2.getActivity();
                Intent intent2 = new Intent();
                intent2.putExtra("action_request", MoodImageDetailsActivity.ActionRequest.SEE_REVIEW);
                // The same RESULT_OK and finish order applies; only the requested action differs.
                activity2.setResult(-1, intent2);
                activity2.supportFinishAfterTransition();
                return;
        }
    }

    public UserScanClickListener(UserScanFragment userScanFragment, int i) {
        this.mode = i;
        this.fragment = userScanFragment;
    }
}
