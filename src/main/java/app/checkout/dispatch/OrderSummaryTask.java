package app.checkout.dispatch;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;

/**
 * Paying for a review screen's cart with its selected payment method (run by ActionRunnable).
 */
public final class OrderSummaryTask {
    public final OrderSummaryBaseActivity activity;

    public OrderSummaryTask(OrderSummaryBaseActivity activity) {
        this.activity = activity;
    }
}
