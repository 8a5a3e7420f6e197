/*
 * Shows one purchase order, identified by the "purchase_id" intent extra. If the device is online,
 * the order is fetched; on success it is logged to analytics, saved on a worker thread, cached,
 * and bound to the app-bar header and an OrderItemsAdapter. On a failed call or an unsuccessful
 * response the screen finishes instead. Later PurchaseUpdatedEvents for the same id rebind the
 * header, and onOrderUpdated sets the updated order as the activity result.
 */
package com.soltator.marketsection.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DisplayStyle;

import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.R;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import events.PurchaseUpdatedEvent;

import java.io.Serializable;

import orderdetails.OrderItemsAdapter;

import app.callbacks3.AppUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import analytics.Analytics;

import app.taltavo.CartInfoBinder;
import purchase.OrderSaveTask;

public class OrderHistoryDetailsActivity extends OrderHistoryParent {
	public RecyclerView itemsRecyclerView;
	public String purchaseId;
	public OrderItemsAdapter adapter;
	public PurchaseOrder purchaseOrder;
	public View detailsContainer;
	public ActionBar actionBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		purchaseId = getIntent().getStringExtra("purchase_id");
		// supportFinishAfterTransition only schedules the finish, so the rest of onCreate still
		// runs after this.
		if (null == purchaseId) {
			supportFinishAfterTransition();
		}
		detailsContainer = findViewById(R.id.order_history_details_container);
		itemsRecyclerView = (RecyclerView) findViewById(R.id.order_history_items_recycler_view);
		itemsRecyclerView.setNestedScrollingEnabled(true);
		actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(getString(R.string.order_history_details));
		}
		ViewUtils.setActionBarTypeface(this);
		loadPurchaseOrders();
	}

	@SuppressWarnings({"unused", "deprecation"})
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PurchaseUpdatedEvent event) {
		// Ignores events for other orders, and any event that arrives before a successful load has
		// created the adapter.
		if ((adapter != null) && event.purchaseId.equals(purchaseId)) {
			applyOrderHeader(purchaseOrder);
			// Items are rebound only when CartInfoBinder allows a reorder for the adapter's status
			// and merchant.
			if (CartInfoBinder.canReorder(adapter.status, adapter.merchant)) {
				adapter.updateItems(adapter.items);
			}
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_order_history_details;
	}

	@Override
	public void loadPurchaseOrders() {
		// Offline, nothing is requested here; the parent's flipper shows the retry page, and
		// retryAfterNetwork calls this again.
		if (AppUtils.isOnline()) {
			// INVISIBLE keeps the container's layout space while the progress bar shows; the
			// container is made visible again only on a successful response.
			detailsContainer.setVisibility(View.INVISIBLE);
			AnimationUtils.showView(progressBarContainer);
			ApiClient.getInstance().getApi().getPurchaseOrder(purchaseId)
					.enqueue(new Callback<PurchaseOrder>() {
				@Override
				public void onFailure(Call<PurchaseOrder> call, Throwable t) {
					// Any transport failure simply closes the screen.
					supportFinishAfterTransition();
				}

				@Override
				public void onResponse(Call<PurchaseOrder> call,
									   Response<PurchaseOrder> response) {
					if (response.isSuccessful()) {
						purchaseOrder = response.body();
						// "Number of orders" actually carries the item count: an order with 3
						// items logs 3, and one with null items logs 0.
						Analytics.getInstance().track(Analytics.AnalyticsEvent.ORDER_HISTORY_ORDERS_SHOW,
								new Serializable[]{
										"Screen", "Order Page",
										"Order id", purchaseOrder.id,
										"Number of orders",
										null != purchaseOrder.items ? purchaseOrder.items.size() : 0
								});
						// Saving runs on a new thread so that it stays off the main thread; the
						// order is also cached through CartInfoBinder.
						new Thread(new OrderSaveTask(purchaseOrder, null)).start();
						CartInfoBinder.cacheOrder(purchaseOrder);
						if (null != actionBar) {
							// The title becomes the order_id string formatted with purchaseId, and
							// the typeface is applied again after the change.
							actionBar.setTitle(getString(
									R.string.order_id,
									purchaseId));
							ViewUtils.setActionBarTypeface(
									OrderHistoryDetailsActivity.this);
						}
						applyOrderHeader(purchaseOrder);
						// A new adapter is built on each successful load; the event handler above
						// reads its status, merchant and items.
						adapter = new OrderItemsAdapter(OrderHistoryDetailsActivity.this,
								purchaseOrder.items,
								purchaseOrder.status,
								purchaseOrder.pickup_location_details,
								purchaseOrder.shipping,
								purchaseOrder.billing,
								purchaseOrder.merchant,
								purchaseOrder.currency_code,
								purchaseId,
								purchaseOrder.items_tax_included);
						itemsRecyclerView.setAdapter(adapter);
						AnimationUtils.hideView(progressBarContainer);
						detailsContainer.setVisibility(View.VISIBLE);
					} else {
						supportFinishAfterTransition();
					}
				}
			});
		}
	}

	@Override
	public void onReorderFailed(String purchaseId) {
		AnimationUtils.hideView(progressBarContainer);

		NotificationDialogFragment.newInstance(
				getString(R.string.order_history_reorder_failed_title),
				getString(R.string.order_history_reorder_failed_message_details),
				0
		).show(getSupportFragmentManager(), "ReorderFail");
	}

	@Override
	public void onOrderUpdated(PurchaseOrder purchaseOrder) {
		// Stored in the field so that later PurchaseUpdatedEvents rebind the header with this
		// order rather than the one first loaded.
		this.purchaseOrder = purchaseOrder;
		applyOrderHeader(purchaseOrder);
		Intent resultData = new Intent();
		// The cast needs PurchaseOrder to implement Parcelable, or it throws ClassCastException;
		// the caller reads the order back under "updated_purchase_order" with RESULT_OK.
		resultData.putExtra(
				"updated_purchase_order",
				(Parcelable) purchaseOrder
		);
		setResult(Activity.RESULT_OK, resultData);
	}

	public final void applyOrderHeader(PurchaseOrder purchaseOrder) {
		CartInfoBinder.bindOrderStatus(this,
				purchaseOrder,
				true,
				findViewById(R.id.app_bar),
				getSupportFragmentManager(),
				DisplayStyle.FULL);
	}
}
