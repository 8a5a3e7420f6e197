// Stand-in for Open Camera's per-camera preference keys (not served).
package prefs;

/**
 * Each key joins a prefix, the camera id and maybe a mode.
 */
public class PreferenceKeys {

    public static String getFlashPreferenceKey(int cameraId) {
        return "flash_value_" + cameraId;
    }

    public static String getFocusPreferenceKey(int cameraId, boolean isVideo) {
        return "focus_value_" + cameraId + "_" + isVideo;
    }

    public static String getVideoQualityPreferenceKey(int cameraId, boolean highSpeed) {
        return "video_quality_" + cameraId + (highSpeed ? "_highspeed" : "");
    }

    public static String getResolutionPreferenceKey(int cameraId) {
        return "camera_resolution_" + cameraId;
    }
}
