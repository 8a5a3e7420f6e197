/*
 * Copies an order's id to the clipboard when its row is long-pressed. The order is looked up with
 * the holder's adapter position at press time, so the listener follows the row if it has moved
 * since it was attached. The clipboard helper also gets the string resource used to confirm the
 * copy.
 */
package app.market;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.R;

import config.Clipboard;
import clipboard.ClipboardHelper;

public final class OrderLongClickListener implements View.OnLongClickListener {
    public final OrderHistoryAdapter owner;
    public final OrderHistoryAdapter.OrderViewHolder holder;

    public OrderLongClickListener(OrderHistoryAdapter orderHistoryAdapter, OrderHistoryAdapter.OrderViewHolder orderViewHolder) {
        this.owner = orderHistoryAdapter;
        this.holder = orderViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        OrderHistoryAdapter orderHistoryAdapter = this.owner;
        RecyclerView.ViewHolder viewHolder = this.holder;
        PurchaseOrder purchaseOrder = orderHistoryAdapter.orders.get(viewHolder.getAdapterPosition());
        // A null entry copies nothing, but true is still returned, so the long press counts as
        // handled either way.
        if (purchaseOrder == null) {
            return true;
        }
        String orderId = purchaseOrder.id;
        ClipboardHelper.copyToClipboard(orderHistoryAdapter.activity, "orderId", orderId, R.string.order_id_copied_to_clipboard);
        return true;
    }
}
