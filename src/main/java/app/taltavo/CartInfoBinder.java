/*
 * Binds a purchase order's status, total, action button and shipment tracking onto a row or page,
 * and keeps a static map of the orders read in this run. bindOrderStatus is the entry point: it
 * fills status and total, calls bindOrderAction for the cancel or reorder button, then wires the
 * track button. A tap on that button fetches the order's shipments, then opens a single tracking
 * link or offers a chooser. cacheOrder keeps the orders together with the times of the first and
 * the latest caching.
 */
package app.taltavo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.Shipment;
import com.soltator.jsonModels.Status;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.OrderHistoryParent;
import com.soltator.marketsection.dialogfragments.OrderHistoryCancelOrderDialogFragment;
import com.soltator.views.AnimationUtils;
import bundles.Bundles;
import com.soltator.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.Analytics;
import events.WinePreferenceAdapter;
import org.greenrobot.eventbus.EventBus;
import app.callbacks3.ProfileDialogClickListener;
import app.common.DisplayStyle;
import app.support.VintageUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows an order's status (and, on its own page, its total and shipment tracking), and keeps the
 * orders read in this run by id.
 */
public final class CartInfoBinder {
    /**
     * Keyed by order id, so caching the same id again replaces the earlier order; written under
     * the class lock in cacheOrder.
     */
    public static final Map<String, PurchaseOrder> ORDERS = new HashMap<>();
    /** When the first order of this run was kept. */
    public static Date baseDate;
    /** When the last order was kept. */
    public static Date date;

    private CartInfoBinder() {
    }

    /**
     * Synchronized so the map and both dates change together. baseDate is set only on the first
     * call, so after two calls it holds the first call's time while date holds the second's.
     */
    public static synchronized void cacheOrder(PurchaseOrder purchaseOrder) {
        ORDERS.put(purchaseOrder.id, purchaseOrder);
        date = new Date();
        if (baseDate == null) {
            baseDate = date;
        }
    }

    /** Only a live order (not cancelled) from a merchant still shown can be ordered again. */
    public static boolean canReorder(Status status, Merchant merchant) {
        return status != null && status != Status.Cancelled && merchant != null;
    }

    /**
     * The order's action (view action_button): a new order can be cancelled (after the cancel
     * dialog, which the host, an OrderHistoryParent, carries out); another live one can be
     * ordered again: its wines go to the cart (the host's reorder event), those without an offer
     * listed as unavailable.
     */
    public static void bindOrderAction(Activity activity, PurchaseOrder order, View root, FragmentManager fragmentManager) {
        // A view without an action_button is left untouched.
        TextView action = root.findViewById(R.id.action_button);
        if (action == null) {
            return;
        }
        // A New order always gets cancel, even if it would also qualify for reorder; the dialog
        // receives only the order id, under purchase_id.
        if (order.status == Status.New) {
            action.setVisibility(View.VISIBLE);
            action.setText(R.string.order_cancel);
            action.setOnClickListener(view -> {
                OrderHistoryCancelOrderDialogFragment dialog = new OrderHistoryCancelOrderDialogFragment();
                dialog.setArguments(Bundles.of("purchase_id", order.id));
                dialog.show(fragmentManager, "CancelOrder");
            });
        } else if (canReorder(order.status, order.merchant) && order.items != null && !order.items.isEmpty()) {
            // Reorder needs a status other than New or Cancelled, a merchant, and at least one
            // item.
            action.setVisibility(View.VISIBLE);
            action.setText(R.string.order_reorder);
            action.setOnClickListener(view -> {
                List<WinePreferenceAdapter.CartItem> items = new ArrayList<>();
                ArrayList<Long> unavailable = new ArrayList<>();
                for (PurchaseItem item : order.items) {
                    // Example: three items, one with a price id, one without, one without a
                    // vintage, give one cart item and one unavailable id; an item with no vintage
                    // is dropped.
                    if (item.price_id != null && item.vintage != null) {
                        items.add(new WinePreferenceAdapter.CartItem(item.price_id, item.source, item.vintage.getId(), item.bottleCount));
                    } else if (item.vintage != null) {
                        unavailable.add(item.vintage.getId());
                    }
                }
                // The progress overlay appears only for an OrderHistoryParent host; the event is
                // posted in every case.
                if (activity instanceof OrderHistoryParent) {
                    AnimationUtils.showView(((OrderHistoryParent) activity).progressBarContainer);
                }
                EventBus.getDefault().post(new WinePreferenceAdapter(items, unavailable));
            });
        } else {
            // Hidden for cancelled orders, orders missing a status or merchant, and orders with no
            // items.
            action.setVisibility(View.GONE);
        }
    }

    /**
     * Null when the item has no vintage or the vintage has no image.
     */
    public static Uri getImageUri(PurchaseItem item) {
        if (item.vintage == null || item.vintage.image == null) {
            return null;
        }
        return VintageUtils.getImageUri(item.vintage.image.variations);
    }

    public static void openTrackingUrl(FragmentActivity activity, String name, String trackingUrl) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.ORDER_HISTORY_ORDER_DETAILS, "Action", "Track shipment", "Order id", name);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(trackingUrl)));
    }

    /**
     * The order's status line (view order_status); FULL also shows its total (view order_total);
     * with tracking, the track button (view track_button) lists the order's shipments.
     */
    public static void bindOrderStatus(Activity activity, PurchaseOrder order, boolean tracking, View root, FragmentManager fragmentManager, DisplayStyle style) {
        TextView status = root.findViewById(R.id.order_status);
        if (status != null && order.status != null) {
            // The status enum's name is shown with underscores turned into spaces.
            status.setText(order.status.name().replace('_', ' '));
        }
        TextView total = root.findViewById(R.id.order_total);
        if (total != null) {
            // Visible only in FULL style with a sum. The text is still set in other styles when a
            // currency is known, ready but hidden.
            total.setVisibility(DisplayStyle.FULL.equals(style) && order.items_total_sum != null ? View.VISIBLE : View.GONE);
            if (order.items_total_sum != null && order.currency_code != null) {
                // Currency symbol for the app locale, a space, then the sum without exponent, e.g.
                // "€ 45.50".
                total.setText(order.currency_code.getSymbol(CoreApplication.locale) + " " + order.items_total_sum.toPlainString());
            }
        }
        // Bound before the early return below, so views without a track button still get their
        // action.
        bindOrderAction(activity, order, root, fragmentManager);
        View track = root.findViewById(R.id.track_button);
        if (track == null) {
            return;
        }
        // Shown only when tracking is requested and the order is Confirmed; the click listener is
        // attached either way.
        track.setVisibility(tracking && order.status == Status.Confirmed ? View.VISIBLE : View.GONE);
        track.setOnClickListener(view -> ApiClient.getInstance().getService().getPurchaseOrderShipments(order.id).enqueue(new Callback<List<Shipment>>() {
            @Override
            public void onResponse(Call<List<Shipment>> call, Response<List<Shipment>> response) {
                // Only shipments with a tracking URL count. A failed or empty response leaves the
                // list empty, so the tap does nothing.
                List<Shipment> shipments = new ArrayList<>();
                if (response.isSuccessful() && response.body() != null) {
                    for (Shipment shipment : response.body()) {
                        if (!TextUtils.isEmpty(shipment.tracking_url)) {
                            shipments.add(shipment);
                        }
                    }
                }
                // One shipment opens at once. Two or more open a chooser numbered from 1, whose
                // clicks ProfileDialogClickListener resolves against the same list.
                if (shipments.size() == 1) {
                    openTrackingUrl((FragmentActivity) activity, order.id, shipments.get(0).tracking_url);
                } else if (!shipments.isEmpty()) {
                    String[] names = new String[shipments.size()];
                    for (int i = 0; i < names.length; i++) {
                        names[i] = activity.getString(R.string.order_shipment_number, i + 1);
                    }
                    new AlertDialog.Builder(activity).setItems(names, new ProfileDialogClickListener((FragmentActivity) activity, order.id, shipments)).show();
                }
            }

            // A network failure is ignored and the tap has no effect.
            @Override
            public void onFailure(Call<List<Shipment>> call, Throwable throwable) {
            }
        }));
    }
}
