/*
 * Handles dialog button clicks on the splash screen. Mode 0 passes the confirmation to the
 * activity. Any other mode clears the launch intent's data URI and continues the normal launch.
 */
package app.callbacks3;

import android.content.DialogInterface;

import com.soltator.activities.SplashActivity;

public final class SplashDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SplashActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                activity.onDialogConfirmed();
                return;
            default:
                // Drop any launch data before continuing
                if (activity.getIntent().getData() != null) {
                    activity.getIntent().setData(null);
                }

                activity.continueLaunch();
        }
    }

    public SplashDialogClickListener(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
