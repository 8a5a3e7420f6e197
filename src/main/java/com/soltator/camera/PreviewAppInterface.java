/*
 * Adapts the camera preview library's ApplicationInterface to this app. Camera id and zoom live in
 * fields restored from the saved-instance Bundle, while most other settings are read from and
 * written to the default SharedPreferences, several under per-camera keys built from cameraId. The
 * constructor and setCurrentMode choose a capture resolution from the device model and the mode,
 * store it with setCameraResolutionPref, and setCurrentMode then sets the camera up again so that
 * size applies. onDrawPreview paints an animated focus bracket from the preview's focus state.
 * onPictureTaken writes the JPEG bytes on a background thread, passes the file to PhotoSaver, and
 * reports it back to ActivityCallbacks on the UI thread; many other interface methods return fixed
 * values or do nothing.
 */
package com.soltator.camera;

import prefs.PreferenceKeys;

import callbacks.ActivityCallbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.support.FeatureFlag;
import app.support.ImageFileFactory;
import app.support.RemoteConfigTweaks;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.jsonModels.Mode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import controller.CameraParams;
import controller.Photo;

import app.camera.PhotoSaver;
import capture.PreviewHelper;

import listeners.FrameListener;

/**
 * Holds the activity and callbacks for its whole life; the same ActivityCallbacks supplies the
 * Preview used by setCurrentMode and onDrawPreview, and receives the pause, camera-event and
 * picture notifications sent from here.
 */
public class PreviewAppInterface implements net.sourceforge.opencamera.preview.ApplicationInterface {

    /**
     * Built in the constructor from the same activity and callbacks; onDrawPreview reads its
     * context, callbacks and paint.
     */
    public final PreviewHelper previewHelper;

    /**
     * Selects which per-camera preference keys (flash, focus, resolution, video quality) are read
     * and written. It is kept only in memory and restored from the Bundle key "cameraId",
     * otherwise 0.
     */
    public int cameraId = 0;
    /**
     * Stored and returned unchanged by the zoom getter and setter; restored from the Bundle key
     * "zoom_factor", otherwise 0.
     */
    public int zoomFactor = 0;

    public FragmentActivity activity;
    public final ActivityCallbacks appInterface;
    /**
     * Null until setCurrentMode is first called; onPictureTaken reads it from its worker thread to
     * choose how the photo is saved.
     */
    public CameraMode currentMode;

    /**
     * Models in this list can support 800x600 image size instead of only support 640x480.
     */
    public static final List<String> specialCameraModels = Arrays.asList(
            "HTC One M9",
            "HTC_M9u",
            "0PJA2",
            "0PJA10",
            "HTC6535LVW");

    /**
     * With a saved state it restores camera id and zoom and leaves the resolution preference
     * untouched; on a fresh start it writes a base resolution instead. That write happens while
     * cameraId still holds its initial 0, so it goes under camera 0's resolution key.
     */
    public PreviewAppInterface(final FragmentActivity activity, Bundle savedInstanceState, ActivityCallbacks appInterface) {
        this.appInterface = appInterface;
        this.activity = activity;
        previewHelper = new PreviewHelper(activity, appInterface);

        if (savedInstanceState != null) {
            cameraId = savedInstanceState.getInt("cameraId", 0);
            zoomFactor = savedInstanceState.getInt("zoom_factor", 0);
            savedInstanceState.getFloat("focus_distance", 0.0f);
        } else {
            // Listed brand and model pairs get 800x600 and any other device 640x480; the brand and
            // model comparisons are exact and case-sensitive.
            if (("htc".equals(Build.BRAND) && specialCameraModels.contains(Build.MODEL))
                    || ("Sony".equals(Build.BRAND) && "G8441".equals(Build.MODEL))) {
                setCameraResolutionPref(800, 600);
            } else {
                setCameraResolutionPref(640, 480);
            }
        }
    }

    /**
     * Only transitions into or out of CameraMode.WINE_LIST touch the camera; a change between two
     * other modes just records the mode. Both camera branches store the resolution first, then
     * reapply orientation, pause the preview and set the camera up again, in that order.
     */
    public void setCurrentMode(CameraMode mode) {
        CameraMode previousMode = currentMode;
        currentMode = mode;

        net.sourceforge.opencamera.preview.Preview preview = appInterface.getPreview();
        // On the first call previousMode is null, so this branch can only run after WINE_LIST was
        // set by an earlier call. It resets to the base size using the brand test with the model
        // list.
        if (!CameraMode.WINE_LIST.equals(mode) && CameraMode.WINE_LIST.equals(previousMode)) {
            if (("htc".equals(Build.BRAND) && specialCameraModels.contains(Build.MODEL))) {
                setCameraResolutionPref(800, 600);
            } else {
                setCameraResolutionPref(640, 480);
            }
            preview.setCameraDisplayOrientation();
            preview.pausePreview(true);
            preview.setupCamera(false);
        } else if (CameraMode.WINE_LIST.equals(mode)) {

            // We find the the largest sized picture by a ratio of 4:3.
            final List<CameraParams.Size> sizes = preview.getSupportedPictureSizes(false);
            // The base size is the floor: a reported size replaces it only if it is exactly 4:3
            // and strictly wider. Example on an unlisted device reporting 1920x1080, 1600x1200 and
            // 1280x960: 1920x1080 fails the ratio, 1600x1200 passes and is wider than 640, and
            // 1280x960 is then not wider than 1600, so 1600x1200 is chosen. On equal widths the
            // earlier size stays.
            CameraParams.Size largestSize = ("htc".equals(Build.BRAND) && specialCameraModels.contains(Build.MODEL)) ? new CameraParams.Size(800, 600) : new CameraParams.Size(640, 480);
            // A null list keeps the base size.
            if (sizes != null) {
                for (CameraParams.Size size : sizes) {
                    // Both sides are computed in double; for a size such as 1600x1200 the quotient
                    // rounds to the same double as 4/3, so the exact comparison holds.
                    if ((double) size.width / size.height == 4d / 3d &&
                            size.width > largestSize.width) {
                        largestSize = size;
                    }
                }
            }

            // Written before the camera is set up again below, under the key for the current
            // cameraId.
            setCameraResolutionPref(largestSize.width, largestSize.height);

            preview.setCameraDisplayOrientation();
            preview.pausePreview(true);
            preview.setupCamera(false);
        }
    }

    @Override
    public int getCameraIdPref() {
        return cameraId;
    }

    @Override
    public void setCameraIdPref(int cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public int getZoomPref() {
        return zoomFactor;
    }

    @Override
    public void setZoomPref(int zoomFactor) {
        this.zoomFactor = zoomFactor;
    }

    /**
     * The force_camera2 tweak is a comma-separated list of Build.MODEL values, and a match forces
     * true. Otherwise the use_camera2 tweak decides, true only when it equals 1. Example: a list
     * "A,B" on model B gives true whatever use_camera2 holds; items are not trimmed, so "A, B"
     * would not match model B.
     */
    @Override
    public boolean useCamera2() {
        return !TextUtils.isEmpty(RemoteConfigTweaks.getInstance().getStringTweak(FeatureFlag.force_camera2))
                && Arrays.asList(RemoteConfigTweaks.getInstance().getStringTweak(FeatureFlag.force_camera2).split(",")).contains(Build.MODEL) ?
                true : RemoteConfigTweaks.getInstance().getLongTweak(FeatureFlag.use_camera2) == 1L;
    }

    @Override
    public float getFocusDistancePref(boolean is_target_distance) {
        return 0.0f;
    }

    @Override
    public float d1() {
        return 0.0f;
    }

    @Override
    public boolean onBurstPictureTaken(List<byte[]> images, Date current_date) {
        return false;
    }

    /**
     * @return Saved white balance option
     */
    @Override
    public String getWhiteBalancePref() {
        // An absent key yields "auto", which is also what clearWhiteBalancePref leads back to.
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_white_balance", "auto");
    }

    /**
     * @param whiteBalance White balance option
     */
    @Override
    public void setWhiteBalancePref(String whiteBalance) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("preference_white_balance", whiteBalance);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getter already sees the new value.
        editor.apply();
    }

    @Override
    public void Y(int g) {
    }

    @Override
    public int s1() {
        return 0;
    }

    @Override
    public void clearISOPref() {
        // After the key is removed, getISOPref falls back to "auto".
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.remove("preference_iso");
        editor.apply();
    }

    @Override
    public float K() {
        return 0f;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public CameraParams.Profile getVideoTonemapProfile() {
        return null;
    }

    @Override
    public void clearWhiteBalancePref() {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.remove("preference_white_balance");
        editor.apply();
    }

    @Override
    public int H() {
        return 0;
    }

    @Override
    public void clearColorEffectPref() {

        // After the key is removed, getColorEffectPref returns its default "none".
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.remove("preference_color_effect");
        editor.apply();
    }

    @Override
    public boolean p1() {
        return false;
    }

    @Override
    public void k1() {
        // Removes the long that setExposureTimePref writes.
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.remove("preference_exposure_time");
        editor.apply();
    }

    @Override
    public void h0() {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.remove("preference_exposure_time");
        editor.apply();
    }

    @Override
    public int s() {
        return 0;
    }

    @Override
    public String getRecordVideoOutputFormatPref() {
        return "preference_video_output_format_default";
    }

    @Override
    public boolean getShutterSoundPref() {
        // False when the key has never been set.
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_shutter_sound", false);
    }

    @Override
    public boolean getTouchCapturePref() {
        // Touch capture is "single" or "double". The default "none", and any other value, disables
        // both this and getDoubleTapCapturePref.
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_touch_capture", "none").
                equals("single");
    }

    @Override
    public boolean getDoubleTapCapturePref() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_touch_capture", "none").
                equals("double");
    }

    @Override
    public String getFlashPref() {
        // The key is built from cameraId, so the value read follows the current camera; with
        // nothing stored the result is "flash_off".
        return PreferenceManager.getDefaultSharedPreferences(activity).getString(PreferenceKeys.getFlashPreferenceKey(cameraId), "flash_off");
    }

    @Override
    public String getFocusPref(boolean video) {
        // Keyed by the current cameraId and the video flag; an unset key gives the empty string.
        return PreferenceManager.getDefaultSharedPreferences(activity).getString(PreferenceKeys.getFocusPreferenceKey(cameraId, video), "");
    }

    @Override
    public String getPreviewSizePref() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_preview_size", "preference_preview_size_wysiwyg");
    }

    @Override
    public int f() {
        return 1;
    }

    @Override
    public int g() {
        return 3;
    }

    @Override
    public Pair<Integer, Integer> getCameraResolutionPref(net.sourceforge.opencamera.preview.ApplicationInterface.CameraResolutionConstraints constraints) {
        return null;
    }

    @Override
    public int l0() {
        return 3;
    }

    @Override
    public int getImageQualityPref() {
        // Stored as a string. A non-numeric value is logged and replaced by 95, so "abc" gives 95;
        // a parsed number is returned without a range check, so "150" yields 150.
        final String image_quality_s = PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_quality", "95");
        int image_quality;
        try {
            image_quality = Integer.parseInt(image_quality_s);
        } catch (NumberFormatException exception) {
            Log.e("MyApplicationInterface", "image_quality_s invalid format: " + image_quality_s);
            image_quality = 95;
        }
        return image_quality;
    }

    @Override
    public File createOutputVideoFile(String extension) {
        return null;
    }

    @Override
    public boolean x() {
        return true;
    }

    @Override
    public boolean onRawPictureTaken(Photo photo, Date current_date) {
        return false;
    }

    @Override
    public boolean onRawBurstPictureTaken(List<Photo> photos, Date current_date) {
        return false;
    }

    @Override
    public boolean imageQueueWouldBlock(int n_raw, int n_jpegs) {
        return false;
    }

    @Override
    public String e() {
        return null;
    }

    @Override
    public String g0() {
        return "";
    }

    @Override
    public long L() {
        return 0;
    }

    @Override
    public String getRepeatPref() {
        return "1";
    }

    @Override
    public String B1() {
        return "0";
    }

    @Override
    public String getRecordAudioSourcePref() {
        return "audio_src_camcorder";
    }

    @Override
    public String getRecordAudioChannelsPref() {
        return "audio_default";
    }

    @Override
    public boolean E0() {
        return false;
    }

    @Override
    public boolean F0() {
        return false;
    }

    @Override
    public boolean getGeotaggingPref() {
        // False when the key has never been set; getRequireLocationPref below follows the same
        // rule.
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_location", false);
    }

    @Override
    public boolean getRequireLocationPref() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_require_location", false);
    }

    @Override
    public boolean q() {
        return false;
    }

    @Override
    public boolean C() {
        return false;
    }

    @Override
    public boolean I() {
        return false;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public double getExpoBracketingStopsPref() {
        return 2;
    }

    @Override
    public int y() {
        return 0;
    }

    @Override
    public Location getLocation() {
        // Throws an unchecked RuntimeException with no message on every call.
        throw new RuntimeException();
    }

    @Override
    public String getSceneModePref() {
        // Defaults to "auto"; clearSceneModePref removes the key and so brings back that default.
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_scene_mode", "auto");
    }

    @Override
    public void setSceneModePref(String scene_mode) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("preference_scene_mode", scene_mode);
        editor.apply();
    }

    @Override
    public void clearSceneModePref() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.remove("preference_scene_mode");
        editor.apply();
    }

    @Override
    public String getISOPref() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_iso", "auto");
    }

    @Override
    public void setISOPref(String iso) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("preference_iso", iso);
        editor.apply();
    }

    @Override
    public long x1() {
        return 0;
    }

    @Override
    public long F1() {
        return 0;
    }

    @Override
    public void setExposureCompensationPref(int exposure) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // Kept as a string so that getExposureCompensationPref can parse it back: -2 is stored as
        // "-2" and read as -2.
        editor.putString("preference_exposure", "" + exposure);
        editor.apply();
    }

    @Override
    public net.sourceforge.opencamera.preview.ApplicationInterface.VideoMaxFileSize getVideoMaxFileSizePref() {
        // A new object is built on each call, with max_filesize set to 0.
        net.sourceforge.opencamera.preview.ApplicationInterface.VideoMaxFileSize maxFileSize = new net.sourceforge.opencamera.preview.ApplicationInterface.VideoMaxFileSize();
        maxFileSize.max_filesize = 0L;
        return maxFileSize;
    }

    @Override
    public void setExposureTimePref(long exp) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // Written as a long under the same key that k1 and h0 remove.
        editor.putLong("preference_exposure_time", exp);
        editor.apply();
    }

    @Override
    public int getExposureCompensationPref() {
        // The default "0" parses to 0, so an unset key and an unparsable value both end up as 0.
        final String value = PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_exposure", "0");
        // if this doesn't parse as an int, 0 is returned
        int exposure = 0;
        try {
            exposure = Integer.parseInt(value);
        } catch (NumberFormatException exception) {
        }
        return exposure;
    }

    @Override
    public boolean x0() {
        return false;
    }

    @Override
    public double getCalibratedLevelAngle() {
        return 0d;
    }

    @Override
    public net.sourceforge.opencamera.preview.ApplicationInterface.VideoMethod createOutputVideoMethod() {
        return null;
    }

    @Override
    public void T() {
    }

    @Override
    public String getColorEffectPref() {
        // Defaults to "none"; clearColorEffectPref removes the key to return to it.
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_color_effect", "none");
    }

    @Override
    public void setColorEffectPref(String color_effect) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("preference_color_effect", color_effect);
        editor.apply();
    }


    @Override
    public void N0(long exp) {
        throw new RuntimeException();
    }

    @Override
    public float v() {
        return 0;
    }

    @Override
    public float j() {
        return 0;
    }

    @Override
    public String getLockOrientationPref() {
        // A fixed value; no preference is read.
        return "portrait";
    }

    @Override
    public int h1() {
        return 0;
    }

    @Override
    public boolean a1() {
        return true;
    }

    @Override
    public void V0() {
    }

    @Override
    public boolean U() {
        return false;
    }

    @Override
    public String t0() {
        return "default";
    }

    @Override
    public boolean o1() {
        return false;
    }

    @Override
    public boolean j1() {
        return false;
    }

    @Override
    public String X() {
        return "default";
    }

    @Override
    public String M0() {
        return null;
    }

    @Override
    public void n() {
    }

    @Override
    public boolean z1() {
        return true;
    }

    @Override
    public void m0() {
    }

    @Override
    public long w1() {
        return 0;
    }

    @Override
    public void n1() {
    }

    @Override
    public void c1() {
    }

    @Override
    public void M() {
    }

    @Override
    public void setVideoQualityPref(String video_quality) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // Passes false as the key builder's second argument whatever the current state, under the
        // current cameraId.
        editor.putString(PreferenceKeys.getVideoQualityPreferenceKey(cameraId, false), video_quality);
        editor.apply();
    }

    @Override
    public void setFocusPref(String focus_value, boolean is_video) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // is_video picks between the two keys that getFocusPref reads through its video flag, for
        // the current cameraId.
        editor.putString(PreferenceKeys.getFocusPreferenceKey(cameraId, is_video), focus_value);
        editor.apply();
    }

    @Override
    public void setFlashPref(String flash_value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // Uses the same key builder as getFlashPref with the current cameraId, so a later
        // getFlashPref on the same camera returns this value.
        editor.putString(PreferenceKeys.getFlashPreferenceKey(cameraId), flash_value);
        editor.apply();
    }

    @Override
    public void d0(net.sourceforge.opencamera.preview.ApplicationInterface.VideoMethod video_method, Uri uri, String filename) {
    }

    @Override
    public void Z(net.sourceforge.opencamera.preview.ApplicationInterface.VideoMethod video_method, Uri uri, String filename) {
    }

    @Override
    public void r(net.sourceforge.opencamera.preview.ApplicationInterface.VideoMethod video_method, Uri uri, String filename) {
    }

    /**
     * @param is_video Whether video is recording or not
     */
    @Override
    public void setVideoPref(boolean is_video) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putBoolean("is_video", is_video);
        editor.apply();
    }

    /**
     * Draws the focus rectangle while focusing or right after a focus result.
     *
     * @param canvas Canvas in which the focus rectangle should be painted
     */
    @Override
    public void onDrawPreview(Canvas canvas) {
        // Nothing is drawn unless focus is waiting or has recently succeeded or failed; otherwise
        // the canvas is left untouched.
        PreviewHelper helper = previewHelper;
        float density = helper.context.getResources().getDisplayMetrics().density;
        net.sourceforge.opencamera.preview.Preview preview = helper.callbacks.getPreview();
        if (preview.isFocusWaiting() || preview.isFocusRecentSuccess() || preview.isFocusRecentFailure()) {
            long elapsed = preview.timeSinceStartedAutoFocus();
            // Sizes are half-widths in pixels: 40 dp and 45 dp scaled by density, with +0.5
            // rounding before the later int cast. With density 2.0 they are 80.5 and 90.5.
            float size = 40.0f * density + 0.5f;
            float largeSize = density * 45.0f + 0.5f;
            // during the first 500 ms the rectangle grows to the large size and shrinks back
            if (elapsed > 0L) {
                float fraction = elapsed / 500.0f;
                if (fraction > 1.0f) {
                    fraction = 1.0f;
                }
                float from;
                float to;
                // Linear interpolation: base to large over the first 250 ms, large back to base
                // over the next 250 ms. With density 2.0, 125 ms gives fraction 0.25, step 0.5 and
                // size 40.25 + 45.25 = 85.5; 250 ms lands in the second half with step 0 and gives
                // 90.5; 500 ms or more clamps to 1 and gives 80.5.
                if (fraction < 0.5f) {
                    float step = fraction * 2.0f;
                    from = (1.0f - step) * size;
                    to = step * largeSize;
                } else {
                    float step = (fraction - 0.5f) * 2.0f;
                    from = (1.0f - step) * largeSize;
                    to = step * size;
                }
                size = to + from;
            }
            // Truncated toward zero, so 85.5 becomes 85.
            int radius = (int) size;
            // Success is tested before failure, so if both hold, the colour is the green one.
            if (preview.isFocusRecentSuccess()) {
                helper.paint.setColor(Color.rgb(20, 231, 21));
            } else if (preview.isFocusRecentFailure()) {
                helper.paint.setColor(Color.rgb(244, 67, 54));
            } else {
                helper.paint.setColor(ContextCompat.getColor(helper.context, R.color.glass_bright));
            }
            helper.paint.setStyle(Paint.Style.STROKE);
            int centerX;
            int centerY;
            // With has_focus_area they centre on focus_screen_x, focus_screen_y; else on the canvas.
            if (preview.has_focus_area) {
                Pair<Integer, Integer> pair = new Pair<>(preview.focus_screen_x, preview.focus_screen_y);
                centerX = pair.first;
                centerY = pair.second;
            } else {
                centerX = canvas.getWidth() / 2;
                centerY = canvas.getHeight() / 2;
            }
            // The box spans one radius on each side of the centre, so it is 2 * radius wide and
            // high.
            float left = centerX - radius;
            float top = centerY - radius;
            float right = centerX + radius;
            float bottom = radius + centerY;
            // Each edge is drawn as two segments from its corners to the half-radius points,
            // leaving a gap one radius long in the middle. With centre (500, 500) and radius 80
            // the top edge runs from x 420 to 460 and from 540 to 580 at y 420.
            float halfRadius = 0.5f * radius;
            float innerLeft = (float) centerX - halfRadius;
            float innerRight = (float) centerX + halfRadius;
            float innerTop = (float) centerY - halfRadius;
            float innerBottom = (float) centerY + halfRadius;
            // corner brackets: top, bottom, left and right edges
            canvas.drawLine(left, top, innerLeft, top, helper.paint);
            canvas.drawLine(innerRight, top, right, top, helper.paint);
            canvas.drawLine(left, bottom, innerLeft, bottom, helper.paint);
            canvas.drawLine(innerRight, bottom, right, bottom, helper.paint);
            canvas.drawLine(left, top, left, innerTop, helper.paint);
            canvas.drawLine(left, innerBottom, left, bottom, helper.paint);
            canvas.drawLine(right, top, right, innerTop, helper.paint);
            canvas.drawLine(right, innerBottom, right, bottom, helper.paint);
            // The helper's paint is left in FILL style once the bracket is drawn.
            helper.paint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public void i0(FrameListener frameListener) {
    }

    @Override
    public void setFocusDistancePref(float focus_distance, boolean is_target_distance) {
    }

    @Override
    public void q0(FrameListener frameListener) {
    }

    @Override
    public void touchEvent(MotionEvent event) {
    }

    @Override
    public Uri u0(String ext) {
        return null;
    }

    @Override
    public Uri e0(String ext) throws IOException {
        return null;
    }

    @Override
    public Uri createOutputVideoUri() {
        throw new RuntimeException();
    }

    @Override
    public boolean f0() {
        return true;
    }

    @Override
    public void I0(int width, int height) {
        throw new RuntimeException();
    }

    @Override
    public void Y0(int width, int height) {
        throw new RuntimeException();
    }

    @Override
    public boolean A() {
        return false;
    }

    @Override
    public boolean H0() {
        return false;
    }

    @Override
    public String J0() {
        return null;
    }

    @Override
    public void G0() {
    }

    @Override
    public void t1() {
    }

    @Override
    public void R0(boolean paused) {
    }

    @Override
    public void h() {
    }

    @Override
    public void W0() {
    }

    @Override
    public void setCameraResolutionPref(int width, int height) {
        // Stored as width and height joined by one space, for example "800 600", under the key for
        // the current cameraId. If cameraId changes afterwards, later reads use a different key
        // and do not see this value.
        final String resolution_value = width + " " + height;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString(PreferenceKeys.getResolutionPreferenceKey(cameraId), resolution_value);
        editor.apply();
    }

    @Override
    public void cameraInOperation(boolean in_operation, boolean is_video) {
        // The in-operation flag goes straight to setPaused; is_video is not used.
        appInterface.setPaused(in_operation);
    }

    @Override
    public void g1() {
        // Forwards to the callbacks' onCameraEvent.
        appInterface.onCameraEvent();
    }

    @Override
    public void P() {
    }

    @Override
    public void i() {
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public boolean y0() {
        return false;
    }

    @Override
    public void L0() {
    }

    @Override
    public void p0() {
    }

    @Override
    public void C0(int i2) {
    }

    @Override
    public boolean A1() {
        return false;
    }

    @Override
    public void J(boolean z) {
    }

    @Override
    public boolean N() {
        return false;
    }

    @Override
    public boolean D0() {
        return false;
    }

    @Override
    public boolean P0() {
        return false;
    }

    @Override
    public boolean e1() {
        return false;
    }

    /**
     * Notifies the callbacks on the calling thread, then does the file work on a new thread and
     * returns true at once, before the photo is written.
     */
    @Override
    public boolean onPictureTaken(byte[] jpegImage, Date current_date) {
        appInterface.onPictureTaken();
        // Each call starts its own thread, so several captures can be written at the same time and
        // their onPictureSaved calls have no fixed order.
        new Thread(new Runnable() {
            @Override
            public void run() {

                final PhotoSaver photoSaver = new PhotoSaver();
                final byte[] image_in = jpegImage;
                // currentMode is read when this thread runs, not at the call, so a mode
                // change in between affects the save. SINGLE saves as LISTED, every other mode as
                // PERSISTED.
                final CameraMode mode = currentMode;
                final Mode saveMode = CameraMode.SINGLE == mode ? Mode.LISTED : Mode.PERSISTED;
                // isSaveDisabled is read on the worker thread when it runs, not at capture time.
                final boolean shutterSound = appInterface.isSaveDisabled();

                File picture = null;

                // FileNotFoundException is caught first because it is an IOException subclass; in
                // either case the failure is logged, a toast is shown and picture stays null.
                // picture is set only after the bytes were written and try-with-resources has
                // closed the stream.
                try {
                    File created = ImageFileFactory.create();

                    try (OutputStream write = new FileOutputStream(created)) {
                        write.write(image_in);
                    }
                    picture = created;
                } catch (FileNotFoundException e) {
                    Log.e("ImageSaver", "File not found: " + e.getMessage());
                    e.printStackTrace();
                    CoreApplication.showToast(R.string.failed_to_save_photo);
                } catch (IOException e) {
                    Log.e("ImageSaver", "I/O error writing file: " + e.getMessage());
                    e.printStackTrace();
                    CoreApplication.showToast(R.string.failed_to_save_photo);
                }

                // When isSaveDisabled returns true, the file is still written but not passed to
                // PhotoSaver.
                if (!shutterSound) {
                    photoSaver.save(picture, mode, saveMode);
                }

                // Copied to a final local so the UI-thread runnable can capture it; it is null
                // after a failed write, and onPictureSaved is posted in that case too.
                final File photoFile = picture;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        appInterface.onPictureSaved(photoFile);
                    }
                });
            }
        }).start();
        return true;
    }

}
