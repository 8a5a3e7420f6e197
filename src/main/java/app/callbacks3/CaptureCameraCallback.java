/*
 * Declares a single callback method that receives a CaptureCameraActivity instance.
 */
package app.callbacks3;

import com.soltator.activities.CaptureCameraActivity;

public interface CaptureCameraCallback {
    void onCaptureCameraActivity(CaptureCameraActivity activity);
}
