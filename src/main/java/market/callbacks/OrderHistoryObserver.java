/*
 * Feeds three observed streams of the order history view model into the activity, chosen by type.
 * Type 0 shows the progress bar when loading is RUNNING. Type 1 switches between the overview and
 * empty fragments by tag name. Other types refresh one order's row in the overview list. The
 * overview fragment receives the view model's orders and per-order vintages as serialized bundle
 * arguments. The chosen fragment is kept in currentFragment, which the row refresh checks before
 * touching any adapter.
 */
package market.callbacks;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.market.OrderHistoryAdapter;

import state.DownloadState;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.OrderHistoryEmptyFragment;
import com.soltator.marketsection.OrderHistoryOverviewFragment;
import com.soltator.marketsection.activities.OrderHistoryActivity;
import com.soltator.views.AnimationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ixdatix.OrderHistoryViewModel;

public final class OrderHistoryObserver implements Observer {
    public final int type;
    public final OrderHistoryActivity activity;

    @Override
    public final void onChanged(Object o) {
        switch (this.type) {
            case 0:
                {
                    DownloadState state = (DownloadState) o;
                    if (DownloadState.RUNNING.equals(state)) {
                        // Other states leave the progress bar as it is.
                        AnimationUtils.showView(activity.progressBarContainer);
                    }
                    return;
                }
            case 1:
                {
                    // Tags other than the two names below leave the current fragment in place.
                    String fragmentTag = (String) o;
                    if (fragmentTag.equals("OrderHistoryOverviewFragment")) {
                        OrderHistoryViewModel viewModel = activity.viewModel;
                        ArrayList<PurchaseOrder> purchaseOrders = viewModel.purchaseOrders;
                        HashMap<String, HashMap<Integer, Long>> purchaseOrderVintages = viewModel.purchaseOrderVintages;
                        Bundle bundle = new Bundle();
                        // Both collections are stored as Serializable values in the new fragment's
                        // arguments.
                        bundle.putSerializable("purchase_orders", purchaseOrders);
                        bundle.putSerializable("purchase_order_vintages", purchaseOrderVintages);
                        Fragment fragment = new OrderHistoryOverviewFragment();
                        fragment.setArguments(bundle);
                        // currentFragment is set before showFragment is called, so the row-refresh
                        // branch can later find the overview fragment through it.
                        activity.currentFragment = fragment;
                        activity.showFragment();
                    } else if (fragmentTag.equals("OrderHistoryEmptyFragment")) {
                        activity.currentFragment = new OrderHistoryEmptyFragment();
                        activity.showFragment();
                    }
                    return;
                }
            default:
                {
                    String orderId = (String) o;
                    Fragment current = activity.currentFragment;
                    // Row refreshes apply only while the overview fragment is current; otherwise
                    // the id is ignored.
                    if (current instanceof OrderHistoryOverviewFragment) {
                        OrderHistoryOverviewFragment fragment = (OrderHistoryOverviewFragment) current;
                        try {
                            OrderHistoryAdapter adapter = fragment.adapter;
                            // Null or empty ids and null or empty order lists refresh nothing.
                            if (!TextUtils.isEmpty(orderId)) {
                                List<PurchaseOrder> orders = adapter.orders;
                                if (orders != null && !orders.isEmpty()) {
                                    // Refresh the row of the first order with this id
                                    for (PurchaseOrder order : adapter.orders) {
                                        // Only the first matching order is refreshed; for example,
                                        // orders a, b and c with id b refresh row 1.
                                        if (orderId.equals(order.id)) {
                                            adapter.notifyItemChanged(adapter.orders.indexOf(order));
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any error in the refresh is logged and reported through the
                            // application instead of being rethrown.
                            Log.e("OrderHistoryOverviewFragment", "Exception", e);
                            CoreApplication.instance.logException(e);
                        }
                    }
                    return;
                }
        }
    }

    public OrderHistoryObserver(OrderHistoryActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
