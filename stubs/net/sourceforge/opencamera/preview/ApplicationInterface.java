// Stand-in for Open Camera's application interface (not served): what its preview asks the app.
package net.sourceforge.opencamera.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.location.Location;
import android.net.Uri;
import android.util.Pair;
import android.view.MotionEvent;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import controller.CameraParams;
import controller.Photo;
import listeners.FrameListener;

public interface ApplicationInterface {

    /** Constraints on the camera resolution that the preview asks about. */
    class CameraResolutionConstraints {
    }

    /** The largest video file: its size in bytes (0 for the device's own limit). */
    class VideoMaxFileSize {
        /**
         * Open Camera's own class also has an auto_restart flag, which says whether recording
         * starts again on its own once this size is reached; this stub holds only the size.
         */
        public long max_filesize;
    }

    /** How a video is stored. */
    class VideoMethod {
    }

    int getCameraIdPref();
    void setCameraIdPref(int cameraId);
    int getZoomPref();
    void setZoomPref(int zoomFactor);
    boolean useCamera2();
    float getFocusDistancePref(boolean is_target_distance);
    float d1();
    boolean onBurstPictureTaken(List<byte[]> images, Date current_date);
    String getWhiteBalancePref();
    void setWhiteBalancePref(String whiteBalance);
    void Y(int g);
    int s1();
    void clearISOPref();
    float K();
    Context getContext();
    CameraParams.Profile getVideoTonemapProfile();
    void clearWhiteBalancePref();
    int H();
    void clearColorEffectPref();
    boolean p1();
    void k1();
    void h0();
    int s();
    String getRecordVideoOutputFormatPref();
    boolean getShutterSoundPref();
    boolean getTouchCapturePref();
    boolean getDoubleTapCapturePref();
    String getFlashPref();
    String getFocusPref(boolean is_video);
    String getPreviewSizePref();
    int f();
    int g();
    Pair<Integer, Integer> getCameraResolutionPref(CameraResolutionConstraints constraints);
    int l0();
    int getImageQualityPref();
    File createOutputVideoFile(String extension);
    boolean x();
    boolean onRawPictureTaken(Photo photo, Date current_date);
    boolean onRawBurstPictureTaken(List<Photo> photos, Date current_date);
    boolean imageQueueWouldBlock(int n_raw, int n_jpegs);
    String e();
    String g0();
    long L();
    String getRepeatPref();
    String B1();
    String getRecordAudioSourcePref();
    String getRecordAudioChannelsPref();
    boolean E0();
    boolean F0();
    boolean getGeotaggingPref();
    boolean getRequireLocationPref();
    boolean q();
    boolean C();
    boolean I();
    boolean a();
    double getExpoBracketingStopsPref();
    int y();
    Location getLocation();
    String getSceneModePref();
    void setSceneModePref(String scene_mode);
    void clearSceneModePref();
    String getISOPref();
    void setISOPref(String iso);
    long x1();
    long F1();
    void setExposureCompensationPref(int exposure);
    VideoMaxFileSize getVideoMaxFileSizePref();
    void setExposureTimePref(long exp);
    int getExposureCompensationPref();
    boolean x0();
    double getCalibratedLevelAngle();
    VideoMethod createOutputVideoMethod();
    void T();
    String getColorEffectPref();
    void setColorEffectPref(String color_effect);
    void N0(long exp);
    float v();
    float j();
    String getLockOrientationPref();
    int h1();
    boolean a1();
    void V0();
    boolean U();
    String t0();
    boolean o1();
    boolean j1();
    String X();
    String M0();
    void n();
    boolean z1();
    void m0();
    long w1();
    void n1();
    void c1();
    void M();
    void setVideoQualityPref(String video_quality);
    void setFocusPref(String focus_value, boolean is_video);
    void setFlashPref(String flash_value);
    void d0(VideoMethod video_method, Uri uri, String filename);
    void Z(VideoMethod video_method, Uri uri, String filename);
    void r(VideoMethod video_method, Uri uri, String filename);
    void setVideoPref(boolean is_video);
    void onDrawPreview(Canvas canvas);
    void i0(FrameListener frameListener);
    void setFocusDistancePref(float focus_distance, boolean is_target_distance);
    void q0(FrameListener frameListener);
    void touchEvent(MotionEvent event);
    Uri u0(String ext);
    Uri e0(String ext) throws IOException;
    Uri createOutputVideoUri();
    boolean f0();
    void I0(int width, int height);
    void Y0(int width, int height);
    boolean A();
    boolean H0();
    String J0();
    void G0();
    void t1();
    void R0(boolean paused);
    void h();
    void W0();
    void setCameraResolutionPref(int width, int height);
    void cameraInOperation(boolean in_operation, boolean is_video);
    void g1();
    void P();
    void i();
    boolean c();
    boolean y0();
    void L0();
    void p0();
    void C0(int i2);
    boolean A1();
    void J(boolean z);
    boolean N();
    boolean D0();
    boolean P0();
    boolean e1();
    boolean onPictureTaken(byte[] jpegImage, Date current_date);
}
