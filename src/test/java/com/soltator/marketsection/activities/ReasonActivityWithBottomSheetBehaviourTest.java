/*
 * Opens the reason sheet with the cancel reason type and lets it load the unsubscribe reasons
 * posted to the backend. It then checks the header row and the result set when a reason row is
 * tapped. The header takes adapter position 0, so the two posted reasons sit at positions 1 and 2.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.jsonModels.IxdaTixReason;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;
import testutil.MainLooper;

/** Leaving the club: the sheet lists the server's reasons under its question, and a tapped reason is returned. */
@RunWith(RobolectricTestRunner.class)
public class ReasonActivityWithBottomSheetBehaviourTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aTappedCancelReasonIsReturned() throws Exception {
        // Two reasons plus the header row give three adapter positions, 0 to 2.
        backend.post("admin/documents/wine_clubs/unsubscribe_reasons", "[{\"id\": 1, \"description\": \"Too expensive\"}, {\"id\": 2, \"description\": \"Moving abroad\"}]");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ReasonActivityWithBottomSheetBehaviour.class)
                .putExtra("WINE_CLUB_REASON_TYPE", ReasonActivityWithBottomSheetBehaviour.IxdaTixReasonType.CANCEL);
        ReasonActivityWithBottomSheetBehaviour sheet = Robolectric.buildActivity(ReasonActivityWithBottomSheetBehaviour.class, intent).setup().get();

        // Waiting for position 2 means the header and both reasons are all bound before anything
        // is read.
        MainLooper.idleUntil(() -> sheet.recyclerView.findViewHolderForAdapterPosition(2));
        assertEquals("We are sad to see you go\nHelp us improve the club by letting us know why you are leaving",
                ((TextView) sheet.recyclerView.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        // Because the header takes position 0, position 2 is the second posted reason, Moving
        // abroad.
        sheet.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The tap sets RESULT_OK and returns the whole reason object as a serializable extra, from
        // which the description is read.
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        assertEquals("Moving abroad", ((IxdaTixReason) shadowOf(sheet).getResultIntent().getSerializableExtra("WINE_CLUB_SELECTED_REASON")).description);
    }
}
