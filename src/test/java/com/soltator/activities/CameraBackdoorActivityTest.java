package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.winedetails.NonVintageLabelActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import soltator.web.app.R;
import testutil.Backend;
import testutil.MainLooper;

/** A stored photo handed to the label scan: uploaded, matched by the backend to the vintage whose label it is, and that wine's page opens; an upload that fails is shown with Retry. */
@RunWith(RobolectricTestRunner.class)
public class CameraBackdoorActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aStoredPhotoOfAKnownLabelOpensItsWinePage() throws Exception {
        backend.signUp("stored-photo@example.com", "secret1");
        backend.signIn("stored-photo@example.com", "secret1");
        // The same byte array is stored as the vintage's label image and written as the photo, so
        // the uploaded file is identical to the known label.
        byte[] label = {(byte) 0xFF, (byte) 0xD8, 0x42, 0x17, (byte) 0xFF, (byte) 0xD9};
        // label_images is a JSON array of strings, so the bytes are Base64-encoded before they are
        // posted.
        backend.post("admin/documents/vintages/4711", "{\"id\": 4711, \"wine\": {\"id\": 471, \"name\": \"Pinot Lago\"}, \"label_images\": [\"" + Base64.getEncoder().encodeToString(label) + "\"]}");
        File photo = new File(CoreApplication.instance.getCacheDir(), "label.jpg");
        Files.write(photo.toPath(), label);
        // appendQueryParameter encodes the file URI, so its colon and slashes survive inside the
        // query string.
        Uri data = Uri.parse("soltator://scan").buildUpon().appendQueryParameter("scan_label_url", Uri.fromFile(photo).toString())
                .appendQueryParameter("scan_mode", "SINGLE").build();

        CameraBackdoorActivity activity = Robolectric.buildActivity(CameraBackdoorActivity.class,
                new Intent(Intent.ACTION_VIEW, data)).setup().get();
        // The activity finishes during setup. The next screen is started from the application,
        // which is why the intent is read from CoreApplication.instance.
        assertTrue(activity.isFinishing());

        Intent scanScreen = MainLooper.idleUntil(() -> shadowOf(CoreApplication.instance).getNextStartedActivity());
        assertEquals(NonVintageLabelActivity.class.getName(), scanScreen.getComponent().getClassName());
        NonVintageLabelActivity screen = Robolectric.buildActivity(NonVintageLabelActivity.class, scanScreen).setup().get();
        // The upload and the match finish after setup returns, so the looper is idled until the
        // screen records its next intent.
        Intent winePage = MainLooper.idleUntil(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(VintageDetailsActivity.class.getName(), winePage.getComponent().getClassName());
        // 4711 is the id of the vintage posted above.
        assertEquals(4711L, winePage.getLongExtra("VINTAGE_ID", 0));
        // The page opened first shows the matched wine.
        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class, winePage).setup().get();
        // Waits until the page title becomes Pinot Lago, the wine name from the posted document.
        MainLooper.idleUntil(() -> "Pinot Lago".equals(String.valueOf(page.getTitle())));
    }
    @Test
    public void aPhotoThatCouldNotBeUploadedIsShownFailedWithRetry() throws Exception {
        File photo = new File(CoreApplication.instance.getCacheDir(), "unsent.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        Uri data = Uri.parse("soltator://scan").buildUpon().appendQueryParameter("scan_label_url", Uri.fromFile(photo).toString())
                .appendQueryParameter("scan_mode", "SINGLE").build();
        // Nobody is signed in, so the backend refuses the upload.
        Robolectric.buildActivity(CameraBackdoorActivity.class, new Intent(Intent.ACTION_VIEW, data)).setup();

        Intent scanScreen = MainLooper.idleUntil(() -> shadowOf(CoreApplication.instance).getNextStartedActivity());
        NonVintageLabelActivity screen = Robolectric.buildActivity(NonVintageLabelActivity.class, scanScreen).setup().get();
        // The failure arrives asynchronously, so the test waits until the notification text equals
        // oops_error instead of checking it once.
        MainLooper.idleUntil(() -> screen.getString(R.string.oops_error).equals(
                ((TextView) screen.findViewById(R.id.wine_notification_text)).getText().toString()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.retry_container).getVisibility());
    }
}
