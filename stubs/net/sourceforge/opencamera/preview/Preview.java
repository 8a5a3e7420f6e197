// Stand-in for Open Camera's preview (not served): it reads the device's camera list, but opens no camera; a picture taken is the newest photo stored in the device's DCIM folder.
package net.sourceforge.opencamera.preview;

import android.hardware.Camera;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import controller.CameraParams;

public class Preview {
    public final ApplicationInterface applicationInterface;
    public final CameraInfo cameraInfo = new CameraInfo();
    /** Whether a focus area is shown, and its centre. */
    public boolean has_focus_area;
    public int focus_screen_x;
    public int focus_screen_y;

    public Preview(ApplicationInterface applicationInterface) {
        this.applicationInterface = applicationInterface;
    }

    /** The device's cameras. */
    public static class CameraInfo {
        public int getCount() {
            return Camera.getNumberOfCameras();
        }

        public CameraParams.Facing getFacing(int cameraId) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? CameraParams.Facing.FACING_FRONT : CameraParams.Facing.FACING_BACK;
        }
    }

    /** Makes the camera the app's current one; no camera is opened here. */
    public void openCamera(int cameraId) {
        applicationInterface.setCameraIdPref(cameraId);
    }

    /**
     * No camera is open: the newest photo stored in the device's DCIM folder is handed to the app
     * as the JPEG taken; with none, nothing is taken.
     */
    public void capture(boolean continuous, boolean fromTouch) {
        File[] photos = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles(File::isFile);
        File newest = null;
        for (File photo : photos != null ? photos : new File[0]) {
            if (newest == null || photo.lastModified() > newest.lastModified()) newest = photo;
        }
        if (newest == null) return;
        try {
            applicationInterface.onPictureTaken(Files.readAllBytes(newest.toPath()), new Date());
        } catch (IOException e) {
            // An unreadable photo is not taken.
        }
    }

    /** The picture sizes of the open camera: none without one. */
    public List<CameraParams.Size> getSupportedPictureSizes(boolean check_burst) {
        return Collections.emptyList();
    }

    /** Called after a settings change: nothing to set up without a camera. */
    public void setCameraDisplayOrientation() {
    }

    public void pausePreview(boolean stop_preview) {
    }

    public void setupCamera(boolean take_photo) {
    }

    /** Focusing, focus succeeded, focus failed: never without a camera. */
    public boolean isFocusWaiting() {
        return false;
    }

    public boolean isFocusRecentSuccess() {
        return false;
    }

    public boolean isFocusRecentFailure() {
        return false;
    }

    /** When focusing started (ms). */
    public long timeSinceStartedAutoFocus() {
        return 0L;
    }
}
