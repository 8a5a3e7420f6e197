/*
 * Sets up club 16 with two tiers, 6 bottles at 30 and 12 bottles at 55, and subscription 7 on the
 * first tier. That subscription's previous box is purchase order box1. Once the management row has
 * loaded, tapping it opens a dialog of tiers. Picking item 1 should switch the screen's option to
 * 12 bottles at 55 and store bottleCount 12 on the backend's subscription.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import testutil.Backend;
import testutil.MainLooper;

/** Club management: tapping the last box offers the club's tiers; the one picked becomes the subscription's. */
@RunWith(RobolectricTestRunner.class)
public class ClubTierChangeTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void anotherTierIsPickedAndKept() throws Exception {
        backend.signUp("tier13@example.com", "secret1");
        long me = backend.signIn("tier13@example.com", "secret1").id;
        // With two options, dialog item 1 is the 12-bottle tier.
        backend.post("admin/documents/wine_clubs", "[{\"id\": 16, \"name\": \"Bordeaux club\", \"options\": [{\"price\": \"30\", \"bottleCount\": 6}, {\"price\": \"55\", \"bottleCount\": 12}]}]");
        backend.post("admin/documents/users/" + me + "/wine_club_subscriptions", "[{\"id\": 7, \"ixdaTixId\": 16}]");
        // Purchase order box1 is posted because the subscription names it as its boxPrevious.
        backend.post("admin/documents/purchase_orders/box1", "{\"id\": \"box1\", \"currency_code\": \"EUR\", \"items_units_sum\": 6,"
                + " \"items\": [{\"bottleCount\": 6, \"unit_price\": 5, \"vintage\": {\"id\": 31, \"name\": \"Margaux 2015\"}}]}");
        // The subscription starts on the 6-bottle option and has a payment and a shipping address
        // in country dk.
        backend.post("admin/documents/wine_clubs/16/subscriptions/7", "{\"id\": 7, \"payment\": {\"paymentId\": 1, \"setupintentId\": \"seti_1\"},"
                + " \"shippingAddress\": {\"name\": \"Ada\", \"country\": \"dk\"}, \"option\": {\"price\": \"30\", \"bottleCount\": 6},"
                + " \"boxPrevious\": {\"purchaseOrderId\": \"box1\"}}");
        backend.post("admin/documents/addresses/formats/dk", "{\"fields\": {\"name\": {\"title\": \"Name\"}}}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), IxdaTixSubscriptionManagementActivity.class).putExtra("wine_club_id", 16L);
        IxdaTixSubscriptionManagementActivity screen = Robolectric.buildActivity(IxdaTixSubscriptionManagementActivity.class, intent).setup().get();

        // Each link in this chain can still be null while the screen loads, so all of them are
        // checked before the loaded flag.
        MainLooper.idleUntil(() -> screen.adapter != null && screen.adapter.managementHolder != null && screen.adapter.managementHolder.loaded);
        screen.adapter.managementHolder.itemView.performClick();
        // The tier dialog is taken as the latest AlertDialog shown.
        AlertDialog tiers = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(tiers).clickOnItem(1);
        // Waits until the screen's subscription holds 12 bottles; its price must then be the
        // matching 55.
        MainLooper.idleUntil(() -> screen.subscriptionInfo.option.bottleCount == 12);
        assertEquals("55", screen.subscriptionInfo.option.price);
        // The backend's copy of subscription 7 must also hold the new tier.
        assertTrue(backend.get("wine_clubs/16/subscriptions/7").contains("\"bottleCount\":12"));
    }
}
