/*
 * Handles the response to an order cancel request. On success, it tracks the cancel, passes the
 * returned order to the parent, hides the progress bar and shows a confirmation dialog. Both a
 * network failure and an unsuccessful response show the cancel error through
 * OrderHistoryParent.showCancelError.
 */
package market.callbacks;

import analytics.Analytics;

import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.OrderHistoryParent;
import com.soltator.views.AnimationUtils;

/**
 * A call to a() and a response for which response.isSuccessful() is false both show the same cancel error.
 */
public class PurchaseOrderCancelCallback implements retrofit2.Callback<PurchaseOrder> {
    public final OrderHistoryParent parent;
    public final PurchaseOrder order;

    public PurchaseOrderCancelCallback(OrderHistoryParent parent, PurchaseOrder order) {
        this.parent = parent;
        this.order = order;
    }

    @Override
    public void onFailure(retrofit2.Call<PurchaseOrder> call, Throwable t) {
        OrderHistoryParent.showCancelError(this.parent);
    }

    @Override
    public void onResponse(retrofit2.Call<PurchaseOrder> call, retrofit2.Response<PurchaseOrder> response) {
        if (response.isSuccessful()) {
            // The analytics event uses the id of the order that was requested, not the id of the
            // returned body.
            Analytics.getInstance().track(Analytics.AnalyticsEvent.ORDER_HISTORY_CANCEL_DONE, "Order id", this.order.id);
            PurchaseOrder purchaseOrder = response.body();
            this.parent.onOrderUpdated(purchaseOrder);
            OrderHistoryParent parent = this.parent;
            AnimationUtils.hideView(parent.progressBarContainer);
            // The dialog is shown through the parent's fragment manager under the tag
            // CancelConfirm.
            NotificationDialogFragment.newInstance(parent.getString(R.string.order_cancelled),
                    parent.getString(R.string.order_cancelled_confirmation), 0)
                    .show(parent.getSupportFragmentManager(), "CancelConfirm");
        } else {
            OrderHistoryParent.showCancelError(this.parent);
        }
    }
}
