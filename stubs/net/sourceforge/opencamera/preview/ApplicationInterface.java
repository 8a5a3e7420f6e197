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

    /** The largest video file; a is its size in bytes (0 for the device's own limit). */
    class VideoMaxFileSize {
        public long a;
    }

    /** How a video is stored. */
    class VideoMethod {
    }

    int B0();
    void z(int cameraId);
    int v0();
    void k(int zoomFactor);
    boolean m();
    float q1(boolean min);
    float d1();
    boolean f1(List<byte[]> images, Date current_date);
    String O();
    void S0(String whiteBalance);
    void Y(int g);
    int s1();
    void U0();
    float K();
    Context getContext();
    CameraParams.Profile o();
    void r0();
    int H();
    void i1();
    boolean p1();
    void k1();
    void h0();
    int s();
    String W();
    boolean l();
    boolean l1();
    boolean G1();
    String z0();
    String u1(boolean video);
    String b0();
    int f();
    int g();
    Pair<Integer, Integer> Z0(CameraResolutionConstraints videoQuality);
    int l0();
    int p();
    File c0(String subpath);
    boolean x();
    boolean Q(Photo photo, Date current_date);
    boolean B(List<Photo> photos, Date current_date);
    boolean a0(int requiredVideoWidth, int requiredVideoHeight);
    String e();
    String g0();
    long L();
    String S();
    String B1();
    String E();
    String R();
    boolean E0();
    boolean F0();
    boolean D();
    boolean C1();
    boolean q();
    boolean C();
    boolean I();
    boolean a();
    double b();
    int y();
    Location D1();
    String k0();
    void w(String scene_mode);
    void F();
    String d();
    void v1(String iso);
    long x1();
    long F1();
    void E1(int exposure);
    VideoMaxFileSize G();
    void Q0(long exp);
    int A0();
    boolean x0();
    double t();
    VideoMethod T0();
    void T();
    String O0();
    void K0(String color_effect);
    void N0(long exp);
    float v();
    float j();
    String r1();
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
    void V(String video_quality);
    void w0(String focus_value, boolean is_video);
    void u(String flash_value);
    void d0(VideoMethod audiozoom, Uri uri, String str);
    void Z(VideoMethod audiozoom, Uri uri, String str);
    void r(VideoMethod audiozoom, Uri uri, String str);
    void b1(boolean b);
    void X0(Canvas canvas);
    void i0(FrameListener frameListener);
    void j0(float FPS_min, boolean enable_auto_fps);
    void q0(FrameListener frameListener);
    void s0(MotionEvent event);
    Uri u0(String ext);
    Uri e0(String ext) throws IOException;
    Uri y1();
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
    void m1(int i2, int i3);
    void n0(boolean paused, boolean is_opening_settings);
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
    boolean o0(byte[] jpegImage, Date current_date);
}
