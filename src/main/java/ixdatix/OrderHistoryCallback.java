/*
 * Turns the server's answer to an order history request into view model state. A failed call, an
 * error status or a missing body each post FAILED. Otherwise the orders and a map from each order
 * id to its items' vintage ids are assigned first, and only then are SUCCESSFUL and the fragment
 * tag posted.
 */
package ixdatix;

import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import state.DownloadState;

/**
 * Stores the loaded orders in the view model and picks the overview, or the empty screen when
 * there are none.
 */
public class OrderHistoryCallback implements Callback<List<PurchaseOrder>> {
    public final OrderHistoryViewModel viewModel;

    public OrderHistoryCallback(OrderHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<List<PurchaseOrder>> call, Response<List<PurchaseOrder>> response) {
        List<PurchaseOrder> orders = response.body();
        // An error status and a successful reply with no body both end in the same FAILED state,
        // and nothing else in the view model changes.
        if (!response.isSuccessful() || orders == null) {
            viewModel.state.postValue(DownloadState.FAILED);
            return;
        }
        // The inner key is the item's index in order.items, and items without a vintage are left
        // out. For example, items at 0 and 2 with vintages 11 and 42 and no vintage at 1 give
        // {0=11, 2=42}.
        HashMap<String, HashMap<Integer, Long>> vintages = new HashMap<>();
        for (PurchaseOrder order : orders) {
            HashMap<Integer, Long> byPosition = new HashMap<>();
            if (order.items != null) {
                for (int i = 0; i < order.items.size(); i++) {
                    PurchaseItem item = order.items.get(i);
                    if (item.vintage != null) {
                        byPosition.put(i, item.vintage.getId());
                    }
                }
            }
            // An order with a null items list still gets an empty map. A repeated order id
            // replaces the map stored for the earlier order.
            vintages.put(order.id, byPosition);
        }
        viewModel.purchaseOrders = new ArrayList<>(orders);
        viewModel.purchaseOrderVintages = vintages;
        viewModel.state.postValue(DownloadState.SUCCESSFUL);
        // An empty list still counts as a successful load; only the fragment chosen differs.
        viewModel.fragmentTag.postValue(orders.isEmpty() ? "OrderHistoryEmptyFragment" : "OrderHistoryOverviewFragment");
    }

    @Override
    public void onFailure(Call<List<PurchaseOrder>> call, Throwable t) {
        viewModel.state.postValue(DownloadState.FAILED);
    }
}
