/*
 * Walks three camera entry points through to the end of a scan, each for a user signed in on the
 * Backend rule. MainActivity's action button opens CaptureCameraActivity.
 * CaptureCameraActivityForRetake opens on an earlier photo. The fab_winelist button opens
 * CaptureCameraActivity for a wine list. Each test first writes a small JPEG into the public DCIM
 * folder. The label scans end as LabelScan rows with status NotFound, while the wine list scan
 * ends with RESULT_CANCELED and an error toast.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.winedetails.NonVintageLabelActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import pj.DaoSession;
import soltator.web.app.R;
import testutil.Backend;
import testutil.MainLooper;

/** The Scan button's camera, the retake camera and the wine list camera (a stored photo stands for the one taken), each to the scan's end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureCameraActivityTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Creates the folder, then writes an 8 by 8 ARGB bitmap compressed as JPEG at quality 90 to
     * label.jpg, replacing any earlier file of that name.
     */
    private static File storePhoto(File folder) throws Exception {
        folder.mkdirs();
        File photo = new File(folder, "label.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    @Test
    public void theScanButtonsPhotoOfAnUnknownLabelEndsShownAsUnidentifiable() throws Exception {
        backend.signUp("camera@example.com", "secret1");
        backend.signIn("camera@example.com", "secret1");
        storePhoto(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        // The CAMERA permission is granted before MainActivity starts; the wine list test below
        // opens its camera without this grant.
        shadowOf(CoreApplication.instance).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onActionButtonClicked();

        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureCameraActivity.class.getName(), camera.getComponent().getClassName());
        CaptureCameraActivity activity = Robolectric.buildActivity(CaptureCameraActivity.class, camera).setup().get();
        activity.findViewById(R.id.camera_capture).performClick();
        // Capturing and uploading run through posted work, so the looper is drained until the
        // camera activity finishes.
        MainLooper.idleUntil(activity::isFinishing);

        // The backend knows no label like it: the scan's screen shows the failure.
        Intent scanScreen = shadowOf(CoreApplication.instance).getNextStartedActivity();
        assertEquals(NonVintageLabelActivity.class.getName(), scanScreen.getComponent().getClassName());
        NonVintageLabelActivity screen = Robolectric.buildActivity(NonVintageLabelActivity.class, scanScreen).setup().get();
        MainLooper.idleUntil(() -> screen.getString(R.string.unidentifiable_wine).equals(
                ((TextView) screen.findViewById(R.id.wine_notification_text)).getText().toString()));
        // The local_label_id extra on the scan screen's intent is the key of the stored LabelScan
        // row.
        LabelScan scan = DaoSession.getLabelScanDao().load(scanScreen.getLongExtra("local_label_id", 0));
        assertEquals(MatchStatus.NotFound, scan.getMatch_status());
        // The user's entry for the photo carries when it was scanned (the own photo page dates it and offers to rate it).
        assertNotNull(DaoSession.getUserVintageDao().load(scan.getUser_vintage_id()).getScanned_at());
    }

    @Test
    public void theRetakeCameraDropsTheEarlierPhotoAndKeepsTheNewOneAsALabelScan() throws Exception {
        backend.signUp("retake@example.com", "secret1");
        backend.signIn("retake@example.com", "secret1");
        storePhoto(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        File earlier = storePhoto(CoreApplication.instance.getCacheDir());
        // The earlier photo is passed as the intent's data URI.
        Intent intent = new Intent(CoreApplication.instance, CaptureCameraActivityForRetake.class).setData(Uri.fromFile(earlier));
        CaptureCameraActivityForRetake activity = Robolectric.buildActivity(CaptureCameraActivityForRetake.class, intent).setup().get();
        // The overlay becomes GONE once the earlier photo is shown, so the check on retake_image's
        // drawable comes after this wait.
        MainLooper.idleUntil(() -> activity.overlayView.getVisibility() == View.GONE);
        assertNotNull(((ImageView) activity.findViewById(R.id.retake_image)).getDrawable());

        activity.findViewById(R.id.retake_button).performClick();
        // Pressing retake removes retake_button from the view tree. Once it is gone, the earlier
        // file is expected to have been deleted.
        MainLooper.idleUntil(() -> activity.findViewById(R.id.retake_button) == null);
        assertFalse(earlier.exists());
        activity.findViewById(R.id.camera_capture).performClick();
        MainLooper.idleUntil(activity::isFinishing);
        // Picks the first LabelScan with status NotFound that belongs to the current user;
        // assertNotNull checks that such a row was found.
        assertNotNull(MainLooper.idleUntil(() -> DaoSession.getLabelScanDao().loadAll().stream()
                .filter(s -> MatchStatus.NotFound.equals(s.getMatch_status()) && s.getUser_id() == CoreApplication.getCurrentUserId())
                .findFirst().orElse(null)));
    }

    @Test
    public void theWineListCamerasPictureWhoseTextIsNotRecognisedEndsTheScanWithAnError() throws Exception {
        backend.signUp("winelist@example.com", "secret1");
        backend.signIn("winelist@example.com", "secret1");
        storePhoto(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fab_winelist).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        CaptureCameraActivity activity = Robolectric.buildActivity(CaptureCameraActivity.class, camera).setup().get();
        // Its guide page hides the shutter until it is dismissed.
        assertEquals(View.GONE, activity.findViewById(R.id.camera_capture).getVisibility());
        activity.findViewById(R.id.ok).performClick();
        activity.findViewById(R.id.camera_capture).performClick();
        MainLooper.idleUntil(activity::isFinishing);

        Intent scanning = shadowOf(CoreApplication.instance).getNextStartedActivity();
        assertEquals(ScanningWineListImageActivity.class.getName(), scanning.getComponent().getClassName());
        ScanningWineListImageActivity screen = Robolectric.buildActivity(ScanningWineListImageActivity.class, scanning).setup().get();
        // ScanningWineListImageActivity finishes on its own once it has processed the picture.
        MainLooper.idleUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // The canceled result and the error toast are the only signs of the failed recognition
        // that this test checks.
        assertEquals(screen.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }
}
