/*
 * Handles a tap on an order history row, with the action chosen by the kind value fixed at
 * construction. Kind 0 opens a results screen, addressed by class name in the adapter activity's
 * package, and passes the order's merchant id. Any other kind first logs an order-details
 * analytics event. It then opens the order details screen for the purchase id from the adapter's
 * fragment, for a result.
 */
package app.market;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.activities.OrderHistoryDetailsActivity;

import java.util.Date;
import java.util.Objects;

import analytics.Analytics;
import app.taltavo.CartInfoBinder;

public final class OrderClickListener implements View.OnClickListener {
    public final int kind;
    public final OrderHistoryAdapter host;
    public final PurchaseOrder order;

    public OrderClickListener(OrderHistoryAdapter host, PurchaseOrder order, int kind) {
        this.kind = kind;
        this.host = host;
        this.order = order;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is matched explicitly, so every other kind value opens the order details screen.
        switch (this.kind) {
            case 0:
                OrderHistoryAdapter orderHistoryAdapter = this.host;
                PurchaseOrder purchaseOrder = this.order;
                Objects.requireNonNull(orderHistoryAdapter);
                Intent intent = new Intent();
                // The target is named by a string, so renaming that activity class breaks this
                // without a compile error.
                intent.setClassName(orderHistoryAdapter.activity.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
                intent.putExtra("merchant_id", purchaseOrder.merchant.getId());
                orderHistoryAdapter.activity.startActivity(intent);
                return;
            default:
                OrderHistoryAdapter orderHistoryAdapter2 = this.host;
                PurchaseOrder purchaseOrder2 = this.order;
                Objects.requireNonNull(orderHistoryAdapter2);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.ORDER_HISTORY_ORDER_DETAILS, "Screen", "Orders Overview", "Order id", purchaseOrder2.id);
                Fragment fragment = orderHistoryAdapter2.fragment;
                String purchaseId = purchaseOrder2.id;
                Date date = CartInfoBinder.date;
                Intent intent2 = new Intent(fragment.getActivity(), OrderHistoryDetailsActivity.class);
                intent2.putExtra("purchase_id", purchaseId);
                // Started through the fragment rather than its activity, so the result returns to
                // the fragment's onActivityResult with request code 4554.
                fragment.startActivityForResult(intent2, 4554);
        }
    }
}
