/*
 * Drives the wine club management screen through its Leave and Skip menu actions. The open helper
 * signs a new user up and in, posts the club, the user's subscription, its details and an address
 * format, then builds the screen and waits for its adapter. The choose helper taps a menu entry,
 * then for each position builds the reason sheet the screen started, clicks that row and hands the
 * sheet's result back. Each test then reads the subscription from the backend or checks the latest
 * toast. Every test uses its own email and club id, so their backend paths differ.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.marketsection.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testutil.Backend;
import testutil.MainLooper;

/** Club management: Leave the club and Skip this delivery ask for a reason (then its sub-reasons) and the backend keeps the cancellation or the skipped box. */
@RunWith(RobolectricTestRunner.class)
public class ClubLeaveAndSkipTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void leavingWithASubReasonCancelsTheSubscription() throws Exception {
        // Reason 2 has two sub-reasons, so picking it opens a second sheet, while reason 1 has
        // none.
        backend.post("admin/documents/wine_clubs/unsubscribe_reasons", "[{\"id\": 1, \"description\": \"Too expensive\"}, {\"id\": 2, \"description\": \"Moving abroad\","
                + " \"subReasons\": [{\"id\": 21, \"description\": \"Within the EU\"}, {\"id\": 22, \"description\": \"Outside the EU\"}]}]");
        IxdaTixSubscriptionManagementActivity screen = open("leave19@example.com", 17, null);
        // Position 2 in the first sheet and position 1 in the second are expected to pick "Moving
        // abroad" and then "Outside the EU", the text checked below.
        choose(screen, R.id.action_leave_club, 2, 1);
        // Waits until the screen finishes before reading what the backend kept.
        MainLooper.idleUntil(screen::isFinishing);
        // The subscription id is the club id plus 100, so club 17 gives 117.
        String kept = backend.get("wine_clubs/17/subscriptions/117");
        assertTrue(kept.contains("\"status\":\"INACTIVE\""));
        assertTrue(kept.contains("Outside the EU"));
    }

    @Test
    public void leavingTwiceShowsTheServersMessage() throws Exception {
        backend.post("admin/documents/wine_clubs/unsubscribe_reasons", "[{\"id\": 1, \"description\": \"Too expensive\"}]");
        // Status INACTIVE makes the subscription already cancelled, so leaving again should bring
        // back the server's message.
        IxdaTixSubscriptionManagementActivity screen = open("leave19b@example.com", 18, "INACTIVE");
        choose(screen, R.id.action_leave_club, 1);
        // Waits until any toast has been shown, then compares its text.
        MainLooper.idleUntil(() -> ShadowToast.getTextOfLatestToast());
        assertEquals("This subscription has already been cancelled", ShadowToast.getTextOfLatestToast());
        // After that error the screen stays open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void skippingKeepsTheSkippedBox() throws Exception {
        backend.post("admin/documents/wine_clubs/skip_reasons", "[{\"id\": 1, \"description\": \"I am on holiday\"}]");
        IxdaTixSubscriptionManagementActivity screen = open("skip19@example.com", 19, null);
        choose(screen, R.id.action_skip_delivery, 1);
        // Both waits finish before the backend is read. The screen's next box must be gone and its
        // loading view no longer visible.
        MainLooper.idleUntil(() -> screen.subscriptionInfo.boxNext == null);
        MainLooper.idleUntil(() -> screen.loadingView.getVisibility() != android.view.View.VISIBLE);
        String kept = backend.get("wine_clubs/19/subscriptions/119");
        // The skipped box keeps purchase order id box119, set up by open, together with the chosen
        // reason's id and text.
        assertTrue(kept.contains("\"skippedBoxes\":[{\"purchaseOrderId\":\"box119\",\"skip_reason\":{\"id\":1,\"description\":\"I am on holiday\"}}]"));
    }

    /** The management screen of a member of club clubId (subscription clubId + 100, with its next box), once built. */
    private IxdaTixSubscriptionManagementActivity open(String email, long clubId, String status) throws Exception {
        backend.signUp(email, "secret1");
        long me = backend.signIn(email, "secret1").id;
        // For example, club 19 gives subscription 119 and next box box119, which the skip test
        // reads back.
        long subscriptionId = clubId + 100;
        // There is one tier, 6 bottles at 30, and every club id gets the same name.
        backend.post("admin/documents/wine_clubs", "[{\"id\": " + clubId + ", \"name\": \"Rioja club\", \"options\": [{\"price\": \"30\", \"bottleCount\": 6}]}]");
        backend.post("admin/documents/users/" + me + "/wine_club_subscriptions", "[{\"id\": " + subscriptionId + ", \"ixdaTixId\": " + clubId + "}]");
        // A null status is written as JSON null and any other status as a quoted string, so
        // "INACTIVE" becomes "status": "INACTIVE".
        backend.post("admin/documents/wine_clubs/" + clubId + "/subscriptions/" + subscriptionId, "{\"id\": " + subscriptionId + ", \"status\": "
                + (status == null ? "null" : "\"" + status + "\"") + ", \"shippingAddress\": {\"name\": \"Ada\", \"country\": \"dk\"},"
                + " \"boxNext\": {\"purchaseOrderId\": \"box" + subscriptionId + "\"}}");
        // This address format's country, dk, matches the shipping address above.
        backend.post("admin/documents/addresses/formats/dk", "{\"fields\": {\"name\": {\"title\": \"Name\"}}}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), IxdaTixSubscriptionManagementActivity.class).putExtra("wine_club_id", clubId);
        IxdaTixSubscriptionManagementActivity screen = Robolectric.buildActivity(IxdaTixSubscriptionManagementActivity.class, intent).setup().get();
        // Waits for the adapter before handing the screen back.
        MainLooper.idleUntil(() -> screen.adapter);
        return screen;
    }

    /** Taps the menu entry, then in each reason sheet it opens the row at the given position; each sheet's answer goes back to the screen. */
    private void choose(IxdaTixSubscriptionManagementActivity screen, int menuItem, int... positions) {
        // performIdentifierAction returns false when the menu does not handle the item, so a
        // missing entry fails here.
        assertTrue(screen.toolbar.getMenu().performIdentifierAction(menuItem, 0));
        for (int position : positions) {
            // Each pass takes the latest activity started for a result: first the one the menu
            // opened, then the one the screen opened after the previous answer.
            Intent sheetIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
            ReasonActivityWithBottomSheetBehaviour sheet = Robolectric.buildActivity(ReasonActivityWithBottomSheetBehaviour.class, sheetIntent).setup().get();
            // The sheet's row appears only after layout, so the wait repeats until it exists.
            MainLooper.idleUntil(() -> sheet.recyclerView.findViewHolderForAdapterPosition(position));
            sheet.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
            // Hands the sheet's result code and data to the screen as its activity result, as if
            // the sheet had closed.
            shadowOf(screen).receiveResult(sheetIntent, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        }
    }
}
