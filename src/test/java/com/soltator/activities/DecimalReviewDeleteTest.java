/*
 * Stores a review and a user-vintage entry that points to it, opens the rating screen for that
 * entry, then picks Delete and confirms with the alert's positive button. The result intent must
 * carry the review's id under deleted_review_id, and the screen must be finishing.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pj.DaoSession;
import soltator.web.app.R;
import testutil.MainLooper;

/** Deleting the review from the rating screen: Delete, then OK, hands the deleted review's id back to the caller and closes. */
@RunWith(RobolectricTestRunner.class)
public class DecimalReviewDeleteTest {
    @Test
    public void aConfirmedDeleteHandsOnTheDeletedReview() {
        Review review = new Review();
        review.setRating(4f);
        // insert returns the new row id, used both for the entry's link and for the expected
        // result.
        long reviewId = DaoSession.getReviewDao().insert(review);
        UserVintage entry = new UserVintage();
        entry.setReview_id(reviewId);
        long entryId = DaoSession.getUserVintageDao().insert(entry);
        Intent intent = new Intent(CoreApplication.instance, DecimalReviewActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", entryId);
        DecimalReviewActivity activity = Robolectric.buildActivity(DecimalReviewActivity.class, intent).setup().get();
        // The entry loads asynchronously; waiting for it means Delete acts on a loaded review.
        MainLooper.idleUntil(() -> activity.viewModel.userVintage.getValue());

        // Clicking the Delete item opens the confirmation, which is the latest dialog; its
        // positive button is OK.
        shadowOf(activity).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the delete and the result finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The -1 default makes a missing extra fail.
        assertEquals(reviewId, shadowOf(activity).getResultIntent().getLongExtra("deleted_review_id", -1));
        assertTrue(activity.isFinishing());
    }
}
