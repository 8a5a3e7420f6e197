/*
 * Lists the user's purchase orders. The activity gets an OrderHistoryViewModel and observes its
 * state, fragmentTag and reorder LiveData, each through its own OrderHistoryObserver. It then
 * starts the first fetch through the API with an OrderHistoryCallback that writes its results back
 * into the view model. showFragment swaps in whatever fragment is held in currentFragment. Order
 * updates are forwarded to that fragment only when it is the overview fragment.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import bundles.Bundles;

import app.support.SingletonHolder;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.OrderHistoryOverviewFragment;
import com.soltator.marketsection.R;
import com.soltator.marketsection.dialogfragments.OrderHistoryReorderFailedDialogFragment;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import java.util.Objects;

import state.DownloadState;

import overview.OrderUpdateRunnable;

import market.callbacks.OrderHistoryObserver;

import ixdatix.OrderHistoryCallback;
import ixdatix.OrderHistoryViewModel;

public class OrderHistoryActivity extends OrderHistoryParent {
	public static final int DEFAULT_STATE = 0;

	public Fragment currentFragment;
	public OrderHistoryViewModel viewModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(getString(R.string.order_history));
		}
		ViewUtils.setActionBarTypeface(this);
		// Fails fast with a NullPointerException if the singleton holder has no instance, before
		// any view model or request is set up.
		Objects.requireNonNull(SingletonHolder.getInstance());
		// ViewModelProvider returns the same view model across configuration changes, so state and
		// observed data outlive a recreated activity.
		viewModel = new ViewModelProvider(this)
				.get(OrderHistoryViewModel.class);
		// The three observers differ only by the integer passed with them (0, 1, 2).
		viewModel.state.observe(this, new OrderHistoryObserver(this, 0));
		viewModel.fragmentTag.observe(this, new OrderHistoryObserver(this, 1));
		viewModel.reorder.observe(this, new OrderHistoryObserver(this, 2));
		loadPurchaseOrders();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_order_history;
	}

	@Override
	public void loadPurchaseOrders() {
		// Skips the request while one is already marked RUNNING, so a retry or recreate does not
		// start a second fetch. On the first call getValue() is still null, which is not RUNNING,
		// so the fetch goes ahead.
		if (viewModel.state.getValue() != DownloadState.RUNNING) {
			viewModel.state.postValue(DownloadState.RUNNING);
			ApiClient.getInstance().getApi()
					.getPurchaseOrders(
							CoreApplication.getCurrentUserId(),
							0,
							20)
					.enqueue(new OrderHistoryCallback(viewModel));
		}
	}

	@Override
	public void onReorderFailed(String purchaseId) {
		AnimationUtils.hideView(progressBarContainer);

		Bundle arguments = Bundles.of("purchase_id", purchaseId);
		OrderHistoryReorderFailedDialogFragment dialogFragment = new OrderHistoryReorderFailedDialogFragment();
		dialogFragment.setArguments(arguments);
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		dialogFragment.show(supportFragmentManager, OrderHistoryActivity.class.getSimpleName());
	}

	@Override
	public void onOrderUpdated(final PurchaseOrder purchaseOrder) {
		if (currentFragment instanceof OrderHistoryOverviewFragment) {
			final OrderHistoryOverviewFragment fragment = (OrderHistoryOverviewFragment) currentFragment;
			// The update is posted to the fragment's content view, so it runs later on that view's
			// message queue; with any other current fragment the update is dropped.
			fragment.contentView.post(new OrderUpdateRunnable(fragment, purchaseOrder));
		}
	}

	/**
	 * currentFragment must be set before this is called, since it is handed straight to replace.
	 */
	public final void showFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.fragment_container, currentFragment, null);
		// commitAllowingStateLoss does not throw when the activity's state is already saved, as
		// commit() would, but the replacement may then be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
		AnimationUtils.hideView(progressBarContainer);
	}
}
