/*
 * Finds the order in the overview adapter's list whose id equals the given order's id, swaps it in
 * and redraws only that row. When nothing matches, nothing changes. It changes the adapter's list
 * directly, so it belongs on the thread that owns the adapter.
 */
package overview;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.OrderHistoryOverviewFragment;

import java.util.List;

/**
 * Replaces the order with the same id in the overview's list and redraws its row.
 */
public final class OrderUpdateRunnable implements Runnable {
    public final OrderHistoryOverviewFragment fragment;
    public final PurchaseOrder purchaseOrder;

    public OrderUpdateRunnable(OrderHistoryOverviewFragment fragment, PurchaseOrder purchaseOrder) {
        this.fragment = fragment;
        this.purchaseOrder = purchaseOrder;
    }

    @Override
    public void run() {
        List<PurchaseOrder> orders = fragment.adapter.orders;
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).id.equals(purchaseOrder.id)) {
                orders.set(i, purchaseOrder);
                fragment.adapter.notifyItemChanged(i);
                // Only the first match is replaced.
                return;
            }
        }
    }
}
