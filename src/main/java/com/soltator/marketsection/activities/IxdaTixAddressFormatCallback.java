/*
 * Loads the club subscription management screen once an address format arrives. On a non-null body
 * it records an analytics event, builds a `ClubOptionHost` adapter from the address format, club
 * and subscription info, and attaches it to the owning activity's recycler view. If the previous
 * box has a purchase order id, it fetches that order and fills the mixed-case contents and bottle
 * size of the management and box holders the adapter exposes. For a shipped previous box it also
 * requests the order's shipments. The progress view is hidden on both response and failure.
 */
package com.soltator.marketsection.activities;

import android.text.TextUtils;
import android.util.Log;

import app.market.ClubOptionHost;

import analytics.Analytics;

import callbacks.PurchaseOrderShipmentsCallback;

import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.jsonModels.MixedCaseItem;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.MixedCaseBottlesView;

import clubs.ClubBoxHolder;
import clubs.ClubManagementHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import session.UserSession;

import app.support.VintageUtils;

public class IxdaTixAddressFormatCallback implements Callback<AddressFormat> {
    /**
     * Supplies the activity whose progress view, adapter and recycler view are read and replaced
     * here and in the nested order callback.
     */
    public final IxdaTixSubscriptionManagementActivity.SubscriptionInfoCallback owner;
    public final IxdaTix club;
    public final IxdaTixSubscriptionInfo info;

    public IxdaTixAddressFormatCallback(
            IxdaTixSubscriptionManagementActivity.SubscriptionInfoCallback ixdaTixAddressFormatCallback,
            IxdaTix club,
            IxdaTixSubscriptionInfo info) {

        this.owner = ixdaTixAddressFormatCallback;
        this.club = club;
        this.info = info;
    }

    @Override
    public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
        // Hidden before the null check so the spinner also clears when there is no body to show.
        owner.activity.progressView.hide();
        final AddressFormat addressFormat = response.body();
        // Retrofit returns a null body for non-2xx responses. In that case nothing is tracked, the
        // previous adapter stays in place and no order is fetched.
        if (addressFormat == null) {
            return;
        }

        // Each optional status is null-guarded and tracked as null when missing, so a subscription
        // without a previous or next box still logs the event.
        Analytics.getInstance().track(
                Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW,
                "Club ID", club.id,
                "Subscription status", info.status != null ? info.status.getTrackingName() : null,
                "Previous box status", info.boxPrevious != null &&
                        info.boxPrevious.status != null ?
                        info.boxPrevious.status.getTrackingName() : null,
                "Next box status", info.boxNext != null &&
                        info.boxNext.status != null ?
                        info.boxNext.status.getTrackingName() : null,
                "Type", "Subscription management");

        // The adapter is stored on the activity as well as set on the list, because the order
        // callback later reaches the holders through owner.activity.adapter when the order
        // arrives.
        owner.activity.adapter = new ClubOptionHost(owner.activity,
                addressFormat,
                club,
                info,
                owner.activity);
        owner.activity.recyclerView.setAdapter(owner.activity.adapter);
        // The order fetch and the shipments fetch below are enqueued independently, so their
        // callbacks may complete in either order.
        if (info.boxPrevious != null && info.boxPrevious.purchaseOrderId != null) {
            ApiClient.getInstance()
                    .getService()
                    .getPurchaseOrder(info.boxPrevious.purchaseOrderId)
                    .enqueue(new Callback<PurchaseOrder>() {
                            @Override
                            public void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> response) {
                                // Unsuccessful responses, and transport failures in onFailure, are
                                // dropped, which leaves both holders in their unloaded state.
                                if (response.isSuccessful()) {
                                    PurchaseOrder purchaseOrder = response.body();
                                    // Every vintage in the order is saved with the false flag
                                    // before either holder is filled.
                                    for (PurchaseItem item : purchaseOrder.items) {
                                        VintageUtils.saveVintage(item.vintage, false);
                                    }
                                    ClubOptionHost host =
                                            IxdaTixAddressFormatCallback.this.owner.activity.adapter;
                                    ClubManagementHolder details = host.managementHolder;
                                    if (details != null) {
                                        // The contents list is replaced rather than appended to,
                                        // so a repeated load does not duplicate entries.
                                        details.mixedCase.contents = new ArrayList<>();
                                        for (PurchaseItem item : purchaseOrder.items) {
                                            MixedContent content = new MixedContent();
                                            content.item = new MixedCaseItem();
                                            content.item.vintage = item.vintage;
                                            content.item.price = new PriceAvailabilityResponse.Price();
                                            content.item.price.amount = item.unit_price.floatValue();
                                            content.item.price.currency = purchaseOrder.currency_code;
                                            content.quantity = purchaseOrder.items.get(0).bottleCount;
                                            details.mixedCase.contents.add(content);
                                        }

                                        // Only an exact unit sum of 12 selects TWELVE; any other
                                        // sum, for example 6 or 18, selects SIX.
                                        details.bottleQuantity = purchaseOrder.items_units_sum == 12 ?
                                                MixedCaseBottlesView.BottleQuantity.TWELVE :
                                                MixedCaseBottlesView.BottleQuantity.SIX;
                                        // The holder is marked loaded before update() so the
                                        // redraw can show the filled mixed case.
                                        details.loaded = true;
                                        details.update();
                                    }

                                    // The box holder gets the same contents and bottle size as the
                                    // management holder, built in its own list.
                                    ClubBoxHolder holder = host.boxHolder;
                                    if (holder != null) {
                                        holder.mixedCase.contents = new ArrayList<>();
                                        for (PurchaseItem item : purchaseOrder.items) {
                                            MixedContent content = new MixedContent();
                                            content.item = new MixedCaseItem();
                                            content.item.vintage = item.vintage;
                                            content.item.price = new PriceAvailabilityResponse.Price();
                                            content.item.price.amount = item.unit_price.floatValue();
                                            content.item.price.currency = purchaseOrder.currency_code;
                                            content.quantity = purchaseOrder.items.get(0).bottleCount;
                                            holder.mixedCase.contents.add(content);
                                        }

                                        holder.bottleQuantity = purchaseOrder.items_units_sum == 12 ?
                                                MixedCaseBottlesView.BottleQuantity.TWELVE :
                                                MixedCaseBottlesView.BottleQuantity.SIX;
                                        // The box holder is only marked loaded and redrawn when
                                        // the previous box is delivered or shipped. For other
                                        // statuses its contents are still replaced but it is not
                                        // updated.
                                        if (BoxStatus.DELIVERED
                                                .equals(holder.subscriptionInfo.boxPrevious.status)
                                                ||
                                                BoxStatus.SHIPPED
                                                .equals(holder.subscriptionInfo.boxPrevious.status)) {
                                            holder.loaded = true;
                                            holder.update();
                                            holder.purchaseOrderId = purchaseOrder.id;
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<PurchaseOrder> call, Throwable cause) {}
                        });

            // Shipments are requested only for a shipped box with a non-empty order id and a
            // logged-in user. `TextUtils.isEmpty` treats null and "" alike. The results go to
            // `PurchaseOrderShipmentsCallback` with the activity.
            if (BoxStatus.SHIPPED.equals(info.boxPrevious.status)) {
                IxdaTixSubscriptionManagementActivity activity = owner.activity;
                String purchaseOrderId = info.boxPrevious.purchaseOrderId;
                if (!TextUtils.isEmpty(purchaseOrderId) && UserSession.isLoggedIn()) {
                    ApiClient.getInstance()
                            .getService()
                            .getPurchaseOrderShipments(purchaseOrderId)
                            .enqueue(new PurchaseOrderShipmentsCallback(activity));
                }
            }
        }
    }

    @Override
    public void onFailure(Call<AddressFormat> call, Throwable cause) {
        // On a transport failure no adapter is built; the screen only loses its spinner and the
        // error is logged.
        owner.activity.progressView.hide();
        Log.e("IxdaTixSubscriptionManagementActivity", "onError get address format");
    }
}
