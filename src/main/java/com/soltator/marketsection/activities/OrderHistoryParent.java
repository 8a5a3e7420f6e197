/*
 * Base activity shared by the order-history screens. onCreate inflates the subclass's layout and
 * wires up a progress overlay, plus a ViewFlipper whose page 0 is content and page 1 is a retry
 * page chosen from current connectivity. Network changes are then watched through a
 * SwitchObserver. While started, the activity is registered on EventBus: a WinePreferenceAdapter
 * event triggers a reorder that adds each item to the cart on a background thread, then opens the
 * cart. cancelOrder refetches an order and cancels it only if it is still New. Subclasses supply
 * the layout, the loading, and the reactions to failed reorders and updated orders.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ViewFlipper;

import app.support.TrackedLinkBuilder;
import app.support.AddressResultHolder;
import app.support.NetworkStateLiveData;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderCancelBody;
import com.soltator.jsonModels.Status;
import com.soltator.marketsection.R;
import com.soltator.marketsection.dialogfragments.OrderHistoryCancelOrderDialogFragment;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.AnimationUtils;

import app.network.ErrorParser;

import tracking.TrackedActivity;

import events.WinePreferenceAdapter;
import events.ReorderResultEvent;

import java.io.IOException;
import java.io.Serializable;

import session.UserSession;

import app.callbacks3.SwitchObserver;
import app.callbacks3.AppUtils;

import market.callbacks.ClickHandler;
import market.callbacks.PurchaseOrderCancelCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import purchase.OrderSaveTask;

import analytics.Analytics;

public abstract class OrderHistoryParent extends BaseActivity implements TrackedActivity, OrderHistoryCancelOrderDialogFragment.Listener {
	public static final int DEFAULT_STATE = 0;

	public TrackedLinkBuilder presenter;
	public View progressBarContainer;
	public ViewFlipper viewFlipper;
	public NetworkStateLiveData networkState;

	public abstract int getLayoutResId();

	/**
	 * Subclasses start their fetch here; it is also called by retryAfterNetwork when the flipper
	 * leaves the offline page.
	 */
	public abstract void loadPurchaseOrders();
	public abstract void onReorderFailed(String purchaseId);
	public abstract void onOrderUpdated(PurchaseOrder purchaseOrder);

	@Override
	public TrackedLinkBuilder getPresenter() {
		// Built lazily on first request; onDestroy disposes it only if it was created.
		if (null == this.presenter) {
			presenter = new TrackedLinkBuilder(this);
		}
		return presenter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		networkState = new NetworkStateLiveData(this);
		// This runs before the subclass's own onCreate body, so getLayoutResId must not depend on
		// fields the subclass sets there.
		setContentView(getLayoutResId());
		progressBarContainer = findViewById(R.id.progressBarContainer);
		viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
		findViewById(R.id.btnRetry).setOnClickListener(new ClickHandler(this));
		// Picks the first page from whether an active network exists: 0 for content, 1 for the
		// retry page.
		if (networkState.connectivityManager.getActiveNetwork() != null) {
			viewFlipper.setDisplayedChild(0);
		} else {
			viewFlipper.setDisplayedChild(1);
		}
		networkState.observe(this, new SwitchObserver(this));
	}

	@Override
	public void onDestroy() {
		if (presenter != null) {
			presenter.dispose();
		}
		super.onDestroy();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@SuppressWarnings({"unused", "WeakerAccess"})
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEventBackgroundThread(WinePreferenceAdapter event) {
		if (AppUtils.isOnline()) {
			// -1 marks that no item has reached a cart yet; with an empty item list it stays -1
			// and the error is shown.
			long cartId = -1L;
			String country =
					CoreApplication.instance.getPreferences().getString(
							"pref_key_country",
							"us");
			String state =
					Address.getStateCode(CoreApplication.instance.getPreferences().getString(
							"pref_key_state",
							null),
							getResources());
			String apiKey = CoreApplication.getUserToken();
			// Items are posted one at a time in order, and cartId ends up as the id from the last
			// successful response.
			for (WinePreferenceAdapter.CartItem item : event.items) {
				PostCartBody body = new PostCartBody(
						item.priceId,
						item.sellerId,
						item.vintageId,
						item.bottleCount
				);
				try {
					Response<CartBackend> response = ApiClient.getInstance().getApi()
							.addItemToCart(
									body,
									country,
									state,
									apiKey,
									"Order History")
							.execute();
					CartBackend cartBackend = response.body();
					if (response.isSuccessful() && null != cartBackend) {
						AddressResultHolder.updateCart(cartBackend);
						cartId = cartBackend.id;
						EventBus.getDefault().post(new events.AddToCartEvent(body.seen_vintage_id, body.price_id, body.bottle_count, cartId));
						CoreApplication.instance.trackAddToCart(
								body.seen_vintage_id,
								body.bottle_count,
								body.price_id
						);

					} else if (null != response.errorBody()) {
						ErrorResponse errorResponse = ErrorParser.parse(response);
						// Only a not_enough_inventory error lets the loop move on to the next
						// item. An unparsable body or any other code aborts the whole reorder, and
						// items already added are not removed here.
						boolean notAValidStatus =
								null == errorResponse ||
								null == errorResponse.getError() ||
								!"not_enough_inventory".equals(
								errorResponse.getError().getCode()
						);
						if (notAValidStatus) {
							runOnUiThread(this::showReorderError);
							return;
						}
					} else {
						runOnUiThread(this::showReorderError);
						return;
					}
				} catch (IOException e) {
					Log.e("OrderHistoryParent", e.getMessage());
					runOnUiThread(this::showReorderError);
					return;
				}
			}
			// Example: two items that both fail with not_enough_inventory leave cartId at -1, so
			// the error dialog appears instead of the cart.
			if (cartId == -1L) {
				runOnUiThread(this::showReorderError);
				return;
			}
			// The available count is the size of the whole item list, including skipped items: 3
			// items and 1 unavailable vintage log 3 and 1.
			Analytics.getInstance().track(
					Analytics.AnalyticsEvent.ORDER_HISTORY_REORDER_DONE,
					new Serializable[]{
							"Number of wines available",
							event.items.size(),
							"Number of wines not available",
							event.unavailableVintages.size()});
			Intent intent = new Intent(this, ShoppingCartActivity.class);
			intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
			// The unavailable list is attached only when it has entries.
			if (!event.unavailableVintages.isEmpty()) {
				intent.putExtra(
						"unavailable_vintages",
						event.unavailableVintages);
			}
			startActivity(intent);
			runOnUiThread(() -> AnimationUtils.hideView(progressBarContainer));
		} else {
			runOnUiThread(() -> AnimationUtils.hideView(progressBarContainer));
			runOnUiThread(() -> CoreApplication.showNoConnection(this));
		}
	}

	@SuppressWarnings({"unused", "WeakerAccess"})
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ReorderResultEvent event) {
		// A failed result goes to the subclass; any other result shows the not-available dialog.
		if (event.failed) {
			onReorderFailed(event.purchaseId);
		} else {
			AnimationUtils.hideView(progressBarContainer);

			NotificationDialogFragment.newInstance(
					getString(R.string.not_available),
					getString(R.string.purchase_order_reorder_no_inventory),
					0
			).show(getSupportFragmentManager(), "NotNew");
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Events are delivered only between onStart and onStop, so a reorder or purchase event
		// posted while stopped is not received here.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Reloads only when the offline page is showing, so repeated calls after the first switch back
	 * do nothing.
	 */
	public final synchronized void retryAfterNetwork() {
		if (viewFlipper.getDisplayedChild() == 1) {
			viewFlipper.setDisplayedChild(0);
			loadPurchaseOrders();
		}
	}

	public final void showReorderError() {
		AnimationUtils.hideView(progressBarContainer);

		NotificationDialogFragment.newInstance(
				getString(R.string.oops_error),
				getString(R.string.order_history_reorder_failed),
				0
		).show(getSupportFragmentManager(), "ReorderFail");
	}

	public static void showCancelError(final OrderHistoryParent instance) {
		AnimationUtils.hideView(instance.progressBarContainer);

		NotificationDialogFragment.newInstance(
				instance.getString(R.string.oops_error),
				instance.getString(R.string.order_cancelled_failed),
				0
		).show(instance.getSupportFragmentManager(), "CancelFail");
	}

	@Override
	public void cancelOrder(final String purchaseId) {
		// Offline, only the no-connection message is shown and no progress overlay appears.
		if (AppUtils.isOnline()) {
			AnimationUtils.showView(progressBarContainer);
			// Refetches the order so the cancel decision uses the status the server returns now.
			ApiClient.getInstance().getApi()
					.getPurchaseOrder(purchaseId)
					.enqueue(new Callback<PurchaseOrder>() {
						@Override
						public void onFailure(Call<PurchaseOrder> call, Throwable t) {
							showCancelError(OrderHistoryParent.this);
						}

						@Override
						public void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> response) {
							PurchaseOrder purchaseOrder = response.body();
							if (response.isSuccessful() && purchaseOrder != null) {
								// The fetched order is saved locally whatever its status.
								new Thread(new OrderSaveTask(purchaseOrder, null)).start();
								// Only a New order is cancelled, using the Cancelled token from
								// the fetched order; PurchaseOrderCancelCallback handles the
								// outcome.
								if (purchaseOrder.status == Status.New) {
									PurchaseOrderCancelBody body = new PurchaseOrderCancelBody();
									body.status = Status.Cancelled;
									body.cancellation_type_id = 7;
									ApiClient.getInstance().getApi()
											.updatePurchaseOrder(purchaseOrder.id, purchaseOrder.tokens.Cancelled, body)
											.enqueue(new PurchaseOrderCancelCallback(OrderHistoryParent.this, purchaseOrder));
								} else {
									AnimationUtils.hideView(progressBarContainer);

									NotificationDialogFragment.newInstance(
											getString(R.string.oops_error),
											getString(R.string.purchase_order_not_new),
											0
									).show(getSupportFragmentManager(), "NotNew");
									// Hands the fetched order to the subclass, so its screen
									// reflects the status that blocked the cancel.
									onOrderUpdated(purchaseOrder);
								}
							} else {
								showCancelError(OrderHistoryParent.this);
							}
						}
					});
		} else {
			CoreApplication.showNoConnection(this);
		}
	}
}
