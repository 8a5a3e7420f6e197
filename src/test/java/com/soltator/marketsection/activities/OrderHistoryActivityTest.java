/*
 * Drives the order history screen under Robolectric against the test backend rule. Each test seeds
 * either the server or the current user, builds the activity, and then waits on the main looper
 * until the activity's current fragment settles. The first case reads the overview fragment's
 * adapter and its second row, then follows a tap to the intent that opens the order page. The
 * second case passes as soon as the empty fragment appears.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltator.CoreApplication;
import com.soltator.marketsection.OrderHistoryOverviewFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;
import testutil.MainLooper;

/** The user's orders: each with its total; a tapped order opens its page; a new user's are the empty screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryActivityTest {
    /**
     * Rule field shared by both tests; the documents posted through it are what the activity
     * loads.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void listsTheUsersOrdersAndOpensOne() throws Exception {
        // Two orders for user 901, so the adapter should hold two rows, with row 1 being PO-2 and
        // its total of 19.
        backend.post("admin/documents/users/901/purchase_orders", "[{\"id\": \"PO-1\", \"status\": \"New\", \"items\": [], \"items_total_sum\": 42.5, \"currency_code\": \"EUR\"}, {\"id\": \"PO-2\", \"status\": \"Shipped\", \"items\": [], \"items_total_sum\": 19, \"currency_code\": \"EUR\"}]");
        // The user id goes straight into preferences instead of through sign-in, and it has to
        // match the 901 in the posted path above.
        CoreApplication.instance.getPreferences().edit().putLong("userId", 901).commit();
        OrderHistoryActivity activity = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        // Both conditions are needed because the fragment can already be the overview before its
        // adapter is set, and reading the adapter earlier would fail.
        MainLooper.idleUntil(() -> activity.currentFragment instanceof OrderHistoryOverviewFragment
                && ((OrderHistoryOverviewFragment) activity.currentFragment).adapter != null);

        OrderHistoryOverviewFragment overview = (OrderHistoryOverviewFragment) activity.currentFragment;
        assertEquals(2, overview.adapter.getItemCount());
        assertEquals("PO-2", overview.adapter.orders.get(1).id);
        // Position 1 may not be laid out on the first pass, so the test waits for it and casts the
        // helper's result to the row holder.
        app.market.OrderHistoryAdapter.OrderViewHolder row = (app.market.OrderHistoryAdapter.OrderViewHolder) MainLooper.idleUntil(() -> overview.contentView.findViewHolderForAdapterPosition(1));
        assertTrue(row.totalAmount.getText().toString().contains("19"));
        row.detailsContainer.performClick();
        // The order page is started for a result, so its intent comes from the started-for-result
        // record rather than the plain started-activity one.
        android.content.Intent page = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OrderHistoryDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("PO-2", page.getStringExtra("purchase_id"));
    }

    @Test
    public void aNewUserHasTheEmptyOrdersScreen() throws Exception {
        // No purchase orders are posted for this user, and that is what should lead to the empty
        // fragment.
        backend.signUp("no-orders@example.com", "secret1");
        backend.signIn("no-orders@example.com", "secret1");
        OrderHistoryActivity activity = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        MainLooper.idleUntil(() -> activity.currentFragment instanceof com.soltator.marketsection.OrderHistoryEmptyFragment);
    }
}
