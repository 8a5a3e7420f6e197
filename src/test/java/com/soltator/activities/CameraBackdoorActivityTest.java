package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import pj.DaoSession;
import testutil.Backend;
import testutil.MainLooper;

/** A stored photo handed to the label scan: it is kept as a scan of the user's and uploaded for matching. */
@RunWith(RobolectricTestRunner.class)
public class CameraBackdoorActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aStoredPhotoIsScannedAndUploaded() throws Exception {
        backend.signUp("stored-photo@example.com", "secret1");
        backend.signIn("stored-photo@example.com", "secret1");
        File photo = new File(CoreApplication.instance.getCacheDir(), "label.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        Uri data = Uri.parse("soltator://scan").buildUpon().appendQueryParameter("scan_label_url", Uri.fromFile(photo).toString())
                .appendQueryParameter("scan_mode", "SINGLE").build();

        CameraBackdoorActivity activity = Robolectric.buildActivity(CameraBackdoorActivity.class,
                new Intent(Intent.ACTION_VIEW, data)).setup().get();
        assertTrue(activity.isFinishing());

        LabelScan scan = MainLooper.idleUntil(() -> DaoSession.getLabelScanDao().loadAll().stream()
                .filter(s -> s.getImage_id().equals(Uri.fromFile(photo).toString()) && MatchStatus.Analyzing.equals(s.getMatch_status()))
                .findFirst().orElse(null));
        assertEquals(scan.getLocal_id(), DaoSession.getUserVintageDao().load(scan.getUser_vintage_id()).getLocal_label_id());
    }
}
