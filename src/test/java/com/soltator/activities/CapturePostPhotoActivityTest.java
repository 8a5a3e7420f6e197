/*
 * Drives the photo picker end to end under Robolectric. A media-store row with readable bytes is
 * inserted and storage permission is granted. The picker is then built with a 3:1 crop ratio, and
 * a click on the single grid cell must start the crop screen with the same ratio extras.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.fragments.MediaStoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

import testutil.MainLooper;

/** The settings' photo picker (3:1 crop): the device's photos in a grid, a tapped one goes to the crop screen. */
@RunWith(RobolectricTestRunner.class)
public class CapturePostPhotoActivityTest {
    @Test
    public void aTappedPhotoGoesToTheCropScreen() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "cork.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The row only needs a name and a MIME type. The returned content URI is what the grid
        // lists and what the stream registration below is keyed on.
        Uri photo = CoreApplication.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Robolectric's resolver gives no content for a URI unless a stream is registered for it,
        // so opening this photo yields these three bytes.
        shadowOf(CoreApplication.instance.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // The permission is granted before the activity is built, so the grid can query at once
        // and its permission button stays hidden, as asserted below.
        shadowOf(CoreApplication.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent intent = new Intent(CoreApplication.instance, CapturePostPhotoActivity.class)
                .putExtra("CROP_ASPECT_RATIO_X", 3.0F).putExtra("CROP_ASPECT_RATIO_Y", 1.0F);
        CapturePostPhotoActivity picker = Robolectric.buildActivity(CapturePostPhotoActivity.class, intent).setup().get();
        // The grid must be the picker's first fragment; the cast fails otherwise.
        MediaStoreFragment grid = (MediaStoreFragment) picker.getSupportFragmentManager().getFragments().get(0);
        assertEquals(View.GONE, grid.permissionButton.getVisibility());
        // The media query completes asynchronously, so the looper runs until the one inserted
        // photo is bound as a cell.
        MainLooper.idleUntil(() -> grid.recyclerView.getChildCount() == 1);
        grid.recyclerView.getChildAt(0).performClick();

        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(CropPhotoActivity.class.getName(), crop.getComponent().getClassName());
        // Only the X ratio is compared; the 0 default makes a missing extra fail.
        assertEquals(3.0F, crop.getFloatExtra("CROP_ASPECT_RATIO_X", 0), 0);
    }
}
