/*
 * Checks both legs of a payment that needs the payer's authorisation. Submitting an order from the
 * review screen must start a page whose URL is the order's pay_confirm path on the test backend,
 * and the stored order must be awaiting authorisation. The test then marks the order New on the
 * backend and delivers the return link as a new intent through the same controller. The next
 * activity started after that must be the confirmation screen.
 */
package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseOrderBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import app.support.AddressResultHolder;
import testutil.Backend;
import testutil.MainLooper;

/**
 * Placing an order: the backend keeps it awaiting the payer's authorisation, so the app opens the
 * pay-confirm page, not the confirmation; the payer's return link, once the order is paid, opens
 * the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void anOrderAwaitsThePayerAndIsConfirmedOncePaid() throws Exception {
        backend.signUp("buyer13@example.com", "secret1");
        backend.signIn("buyer13@example.com", "secret1");
        backend.post("admin/documents/carts/44", "{\"id\": 44, \"merchant_id\": 5, \"shipping_country\": \"dk\", \"currency\": \"EUR\", \"total_amount\": 30, \"valid\": true,"
                + " \"items\": [{\"id\": 1, \"quantity\": 2}]}");
        CoreApplication.instance.getPreferences().edit().putBoolean("pref_key_is_age_verified", true).apply();
        Intent forCart = new Intent(ApplicationProvider.getApplicationContext(), OrderSummaryIntermediateActivity.class).putExtra("ARG_SHOPPING_CART_ID", 44L);
        Robolectric.buildActivity(OrderSummaryIntermediateActivity.class, forCart).setup();
        MainLooper.idleUntil(() -> AddressResultHolder.getCart(44));
        // The controller is kept because the return link later reaches the same review screen
        // through its newIntent.
        ActivityController<OrderSummaryActivity> controller = Robolectric.buildActivity(OrderSummaryActivity.class, forCart.setClass(ApplicationProvider.getApplicationContext(), OrderSummaryActivity.class)).setup();
        OrderSummaryActivity review = controller.get();

        PurchaseOrderBody order = new PurchaseOrderBody();
        order.payment_source_id = "src_1";
        order.shipping = new PurchaseOrderBody.AddressPart();
        order.shipping.address = new HashMap<>();
        order.shipping.address.put("name", "Ada Lovelace");
        order.payment = order.shipping;
        while (shadowOf(review).getNextStartedActivity() != null) ;
        review.submitOrder(44, order);
        MainLooper.idleUntil(() -> review.purchaseOrderFull);
        Intent page = shadowOf(review).getNextStartedActivity();
        String id = review.purchaseOrderFull.id;
        // The page may carry its address either as intent data or as a web_url extra, and either
        // one is accepted.
        String url = page.getData() != null ? page.getDataString() : page.getStringExtra("web_url");
        assertEquals(backend.baseUrl() + "purchase_orders/" + id + "/pay_confirm", url);
        assertTrue(backend.get("purchase_orders/" + id).contains("Awaiting_Payment_Auth"));

        // The payer's return link reaches this screen; the test's own call marks the order paid.
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("vivinopayment2://payment?purchase_id=" + id));
        // Resolving the link through the package manager shows that the manifest routes this
        // scheme to the review screen.
        assertEquals(OrderSummaryActivity.class.getName(), ApplicationProvider.getApplicationContext().getPackageManager().resolveActivity(back, 0).activityInfo.name);
        // Rewriting the order's status to New before the link arrives is what the review screen
        // must find in order to move on to the confirmation.
        backend.post("admin/documents/purchase_orders/" + id, "{\"id\": \"" + id + "\", \"status\": \"New\"}");
        // A payment method is selected if none is, so that the screen's handling of the return
        // link has one to work with.
        if (review.paymentMethodsAdapter.getSelected() == null) review.paymentMethodsAdapter.select(0);
        controller.newIntent(back);
        Intent confirmation = MainLooper.idleUntil(() -> shadowOf(review).getNextStartedActivity());
        assertEquals(OrderConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
    }
}
