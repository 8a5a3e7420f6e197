/*
 * Runs the review screen's delete flow from start to end in Robolectric and checks the result the
 * screen returns.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.soltator.activities.ReviewActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import pj.DaoSession;
import soltator.web.app.R;

/** Dialog buttons: confirming a review's deletion hands the deleted review back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class DialogClickHandlerTest {
    @Test
    public void confirmingADeletionReturnsTheDeletedReview() {
        Review review = new Review();
        review.setRating(3.5f);
        // Inserting the review first gives it a local id, which the last assertion compares.
        DaoSession.getReviewDao().insert(review);
        UserVintage userVintage = new UserVintage();
        userVintage.setLocal_review(review);
        DaoSession.getUserVintageDao().insert(userVintage);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ReviewActivity.class)
                .putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        ReviewActivity activity = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();

        // Taps Delete, then the confirmation dialog's positive button.
        shadowOf(activity).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets anything the click posted to the main looper run before the checks.
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // getLongExtra falls back to 0, so a missing extra fails the test unless the id is 0. The
        // cast unboxes the Long id so that assertEquals compares two longs.
        assertEquals((long) review.getLocal_id(), shadowOf(activity).getResultIntent().getLongExtra("deleted_review_id", 0));
    }
}
