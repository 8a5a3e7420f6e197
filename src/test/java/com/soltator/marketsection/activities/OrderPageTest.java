/*
 * Exercises the order page's single action button, whose label and effect depend on the order
 * loaded from the backend. Each test signs in a fresh user, posts order documents, and opens the
 * page through open, which waits until the order has arrived. A New order shows the cancel label
 * and is cancelled once the dialog is confirmed. A Confirmed order with a priced item reorders
 * into the cart, while one whose item has no price id ends in a fragment tagged ReorderFail.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.soltator.marketsection.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import testutil.Backend;
import testutil.MainLooper;

/** The order page: a new order is cancelled after the question; a shipped one is ordered again into the cart. */
@RunWith(RobolectricTestRunner.class)
public class OrderPageTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Builds the details activity with the purchase_id extra and idles until its purchaseOrder
     * field is non-null, so callers only touch the button after the order is bound.
     */
    private static OrderHistoryDetailsActivity open(String purchaseId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OrderHistoryDetailsActivity.class).putExtra("purchase_id", purchaseId);
        OrderHistoryDetailsActivity page = Robolectric.buildActivity(OrderHistoryDetailsActivity.class, intent).setup().get();
        MainLooper.idleUntil(() -> page.purchaseOrder);
        return page;
    }

    @Test
    public void aNewOrderIsCancelledAndAShippedOneOrderedAgain() throws Exception {
        backend.signUp("orders13@example.com", "secret1");
        backend.signIn("orders13@example.com", "secret1");
        // Fields shared by orders 501 and 502 and spliced into both documents, so the two differ
        // only in id, status, tokens and items.
        String merchant = "\"merchant\": {\"id\": 5, \"name\": \"Cave\"}, \"currency_code\": \"EUR\", \"items_total_sum\": 30";
        // Order 501 is New and carries a token for the Cancelled transition, which is the case
        // where the page offers cancelling.
        backend.post("admin/documents/purchase_orders/501", "{\"id\": \"501\", \"status\": \"New\", " + merchant + ", \"tokens\": {\"Cancelled\": \"t501\"}, \"items\": []}");
        // Order 502 is Confirmed and its one item has price id 90, so there is something to put
        // back into the cart.
        backend.post("admin/documents/purchase_orders/502", "{\"id\": \"502\", \"status\": \"Confirmed\", " + merchant
                + ", \"items\": [{\"vintage\": {\"id\": 7}, \"bottleCount\": 2, \"price_id\": 90}]}");

        OrderHistoryDetailsActivity fresh = open("501");
        TextView cancel = fresh.findViewById(R.id.action_button);
        assertEquals(fresh.getString(R.string.order_cancel), cancel.getText().toString());
        // The click only opens the confirmation dialog; idling lets the dialog show before the
        // latest one is fetched and its positive button pressed.
        cancel.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The status changes asynchronously after confirming, so the test waits for it before
        // checking what the backend stored.
        MainLooper.idleUntil(() -> fresh.purchaseOrder.status == com.soltator.jsonModels.Status.Cancelled);
        assertTrue(backend.get("purchase_orders/501").contains("\"status\":\"Cancelled\""));

        OrderHistoryDetailsActivity shipped = open("502");
        TextView reorder = shipped.findViewById(R.id.action_button);
        assertEquals(shipped.getString(R.string.order_reorder), reorder.getText().toString());
        reorder.performClick();
        // The cart is started only once the reorder work completes, so the test waits for a
        // started intent instead of reading one at once.
        Intent cart = MainLooper.idleUntil(() -> shadowOf(shipped).getNextStartedActivity());
        assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
    }

    @Test
    public void anOrderWithNothingLeftToBuyShowsTheReorderError() throws Exception {
        backend.signUp("orders14@example.com", "secret1");
        backend.signIn("orders14@example.com", "secret1");
        // Same shape as 502 except that the item has no price_id, and that difference is what
        // leads to the failure fragment instead of the cart.
        backend.post("admin/documents/purchase_orders/503", "{\"id\": \"503\", \"status\": \"Confirmed\", \"merchant\": {\"id\": 5, \"name\": \"Cave\"}, \"currency_code\": \"EUR\", \"items_total_sum\": 30"
                + ", \"items\": [{\"vintage\": {\"id\": 7}, \"bottleCount\": 2}]}");

        OrderHistoryDetailsActivity page = open("503");
        page.findViewById(R.id.action_button).performClick();
        // The test succeeds only if a fragment tagged ReorderFail gets added.
        MainLooper.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("ReorderFail"));
    }
}
