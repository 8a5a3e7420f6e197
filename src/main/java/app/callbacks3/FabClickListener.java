/*
 * Handles taps on the camera floating menu using the action code fixed at construction. Both scan
 * actions close the menu before leaving the screen.
 */
package app.callbacks3;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.camera.CameraMode;

/**
 * The camera menu's buttons: 0 opens or closes the menu, 1 scans a label, 2 scans a wine list.
 */
public final class FabClickListener implements View.OnClickListener {
    public final BaseFragmentActivity activity;
    public final int action;

    public FabClickListener(BaseFragmentActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                activity.floatingMenu.toggle(true);
                break;
            case 1:
                activity.floatingMenu.close(false);
                // Label scanning goes through the activity's own launchCamera with the tapped
                // view, not through an intent built here.
                activity.launchCamera(view);
                break;
            // Any code other than 0 or 1 lands here, so an unknown code also opens the wine list
            // camera.
            default:
                activity.floatingMenu.close(false);
                Intent intent = new Intent(activity, CaptureCameraActivity.class);
                // The wine list mode reaches CaptureCameraActivity only through this camera_mode
                // extra.
                intent.putExtra("camera_mode", CameraMode.WINE_LIST);
                activity.startActivity(intent);
                break;
        }
    }
}
