package ixdatix;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.PurchaseOrder;

import java.util.ArrayList;
import java.util.HashMap;

import state.DownloadState;

/**
 * The order list screen's data: the load state, the orders with the vintage id of each item (by
 * order id, then item position), the fragment to show, and the id of an order whose row changed.
 */
public class OrderHistoryViewModel extends ViewModel {
    public final MutableLiveData<DownloadState> state = new MutableLiveData<>();
    public final MutableLiveData<String> fragmentTag = new MutableLiveData<>();
    public final MutableLiveData<String> reorder = new MutableLiveData<>();
    public ArrayList<PurchaseOrder> purchaseOrders;
    public HashMap<String, HashMap<Integer, Long>> purchaseOrderVintages;
}
