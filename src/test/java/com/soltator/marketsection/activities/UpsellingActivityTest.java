/*
 * Opens the upselling screen the way a cart would, with a cart id and the number of bottles added.
 * It checks that pressing back raises a leave dialog rather than finishing, that the negative
 * button keeps the screen, and that the positive button closes it.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.soltator.CoreApplication;
import com.soltator.marketsection.UpsellingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After adding to a cart the upselling screen shows; going back asks first, Stay keeps it and Leave closes it. */
@RunWith(RobolectricTestRunner.class)
public class UpsellingActivityTest {
    @Test
    public void goingBackAsksAndOnlyLeaveCloses() {
        Intent intent = new Intent(CoreApplication.instance, UpsellingActivity.class)
                .putExtra("ARG_SHOPPING_CART_ID", 5L).putExtra("ARG_BOTTLE_ADDED_TO_CART", 2);
        UpsellingActivity activity = Robolectric.buildActivity(UpsellingActivity.class, intent).setup().get();
        // The screen's content is a fragment, the first one in its support fragment manager.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof UpsellingFragment);

        // Back does not finish here; it shows the dialog that the activity keeps in leaveDialog.
        activity.onBackPressed();
        // The negative button is Stay.
        activity.leaveDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Running the main looper lets any finish posted by the click take effect before
        // isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // A second back press raises the dialog again, and this time the positive button, Leave,
        // is tapped.
        activity.onBackPressed();
        activity.leaveDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After Leave, the same looper run is enough for the activity to be finishing.
        assertTrue(activity.isFinishing());
    }
}
