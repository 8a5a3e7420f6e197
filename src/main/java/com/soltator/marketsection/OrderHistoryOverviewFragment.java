/*
 * Shows the user's purchase orders in a RecyclerView, starting with those passed in the arguments.
 * Pull to refresh goes to an EventDispatcher, and pages are fetched through loadNextPage with
 * Retrofit. LoadCallback merges each reply into the adapter's order list: it replaces the list
 * when the offset is 0 and appends to it otherwise. After every reply or failure, an
 * ActionRunnable built from the callback runs.
 */
package com.soltator.marketsection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.checkout.dispatch.ActionRunnable;
import app.market.OrderHistoryAdapter;
import app.support.PagingState;
import app.tasks.EventDispatcher;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's orders (argument purchase_orders); pull to refresh reloads the first page.
 */
public class OrderHistoryOverviewFragment extends Fragment {
    /**
     * The number of orders requested per call.
     */
    public static final int PAGE_SIZE = 20;

    public final PagingState pagination = new PagingState();
    public SoltatorSwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView contentView;
    public OrderHistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_order_history_overview, container, false);
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh);
        contentView = root.findViewById(R.id.recycler_view);
        // A list of its own, so the adapter can clear and append without working on the argument
        // list.
        ArrayList<PurchaseOrder> orders = new ArrayList<>();
        // The arguments must be set; a missing purchase_orders entry just starts with an empty
        // list.
        List<PurchaseOrder> given = (List<PurchaseOrder>) getArguments().getSerializable("purchase_orders");
        if (given != null) {
            orders.addAll(given);
        }
        adapter = new OrderHistoryAdapter(this, requireActivity(), getParentFragmentManager(), orders);
        contentView.setLayoutManager(new LinearLayoutManager(getContext()));
        contentView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new EventDispatcher(this));
        return root;
    }

    /**
     * Loads the page of orders that starts at offset; offset 0 replaces the list.
     */
    public void loadNextPage(long offset) {
        // The offset is narrowed to int for the API, and the user id comes from CoreApplication.
        // Example: offset 40 asks for up to 20 orders, starting at the 41st.
        ApiClient.getInstance().getService().getPurchaseOrders(CoreApplication.getCurrentUserId(), (int) offset, PAGE_SIZE)
                .enqueue(new LoadCallback(this, offset));
    }

    /**
     * A static class with an explicit fragment reference, so each callback keeps the offset of the
     * request it answers.
     */
    public static final class LoadCallback implements Callback<List<PurchaseOrder>> {
        public final OrderHistoryOverviewFragment outer;
        public final long offset;

        public LoadCallback(OrderHistoryOverviewFragment outer, long offset) {
            this.outer = outer;
            this.offset = offset;
        }

        @Override
        public void onResponse(Call<List<PurchaseOrder>> call, Response<List<PurchaseOrder>> response) {
            List<PurchaseOrder> orders = response.body();
            // Failed replies, null bodies and replies that arrive before the adapter exists change
            // nothing.
            if (response.isSuccessful() && orders != null && outer.adapter != null) {
                // Offset 0 is a reload from the top, so the old orders are dropped before the new
                // ones are added.
                if (offset == 0L) {
                    outer.adapter.orders.clear();
                }
                outer.adapter.orders.addAll(orders);
                // The whole list is signalled as changed, because items may have been replaced
                // rather than only appended.
                outer.adapter.notifyDataSetChanged();
            }
            // Runs whether or not the orders were applied, so the follow-up happens for every
            // response, including errors.
            new ActionRunnable(this).run();
        }

        @Override
        public void onFailure(Call<List<PurchaseOrder>> call, Throwable t) {
            // A network failure takes the same follow-up path and leaves the list unchanged.
            new ActionRunnable(this).run();
        }
    }
}
