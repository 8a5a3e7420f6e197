/*
 * Lists purchase orders, one row each, showing the merchant logo and name, the order id, a nested
 * strip of bought bottles, the total and the order status. While loading is true, an extra last
 * row of view type 1 uses a loading layout and is left unbound. Rows clear every view before
 * binding, because holders are recycled. Merchant and details taps go to OrderClickListener, and
 * long presses go to OrderLongClickListener. The orders list is held by reference, so the caller
 * changes it and must notify the adapter.
 */
package app.market;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DisplayStyle;
import app.support.ImageTransforms;
import inflater.ViewInflater;
import app.taltavo.CartInfoBinder;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.OrderType;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.OrderHistoryOverviewFragment;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.views.TextUtils;

import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter {
    public final OrderHistoryOverviewFragment fragment;
    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;
    public final List<PurchaseOrder> orders;
    /**
     * When true, getItemCount adds one trailing loading row, and the adapter must be notified
     * after this flag is flipped.
     */
    public boolean loading;

    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView dateText;
        public final TextView merchantName;
        public final TextView orderNumber;
        public final RecyclerView itemsRecycler;
        public final TextView totalAmount;
        public final TextView statusText;
        public final TextView actionButton;
        public final TextView vcButton;
        public final LinearLayout detailsContainer;
        public final TextView ixdaTix;

        public OrderViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.merchant_logo);
            ImageView statusImage = view.findViewById(R.id.order_status_image);
            dateText = view.findViewById(R.id.order_history_date_text_view);
            merchantName = view.findViewById(R.id.merchant_name_text_view);
            orderNumber = view.findViewById(R.id.order_number_text_view);
            itemsRecycler = view.findViewById(R.id.order_history_item_recycler_view);
            totalAmount = view.findViewById(R.id.total_amount_text_view);
            statusText = view.findViewById(R.id.order_status_text_view);
            actionButton = view.findViewById(R.id.action_button);
            vcButton = view.findViewById(R.id.vc_button);
            detailsContainer = view.findViewById(R.id.show_order_details_container);
            ixdaTix = view.findViewById(R.id.wine_club);
        }
    }

    public OrderHistoryAdapter(OrderHistoryOverviewFragment fragment, FragmentActivity activity, FragmentManager fragmentManager, List<PurchaseOrder> orders) {
        this.fragment = fragment;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        return orders.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 orders and loading true the count is 4 and only position 3 is type 1; with
        // loading false every position is type 0.
        return (position == getItemCount() - 1 && loading) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OrderViewHolder holder = (OrderViewHolder) viewHolder;
        // The loading row gets no binding, though its holder is still an OrderViewHolder built in
        // onCreateViewHolder.
        if (getItemViewType(position) != 1) {
            // A recycled holder may carry the last order's image request, texts and click
            // listeners, so all of them are cleared before the new order fills them.
            Picasso.get().cancelRequest(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.thumbnail_placeholder_square);
            holder.actionButton.setVisibility(View.GONE);
            holder.vcButton.setVisibility(View.GONE);
            holder.dateText.setText("");
            holder.merchantName.setText("");
            holder.orderNumber.setText("");
            holder.statusText.setText("");
            holder.totalAmount.setText("");

            PurchaseOrder order = orders.get(position);
            holder.thumbnail.setOnClickListener(null);
            holder.merchantName.setOnClickListener(null);
            MerchantBackend merchant = order.merchant;
            if (merchant != null) {
                // A missing link anywhere in the image chain skips the load and leaves the
                // placeholder set above.
                if (merchant.image != null && merchant.image.variations != null && merchant.image.variations.medium_square != null) {
                    final RequestCreator creator = Picasso.get()
                            .load(merchant.image.variations.medium_square);
                    creator.placeholder(R.drawable.thumbnail_placeholder_square);
                    creator.error(R.drawable.thumbnail_placeholder_square);
                    creator.noFade();
                    creator.fit();
                    creator.centerCrop();
                    creator.transform(ImageTransforms.thumbnail());
                    creator.into(holder.thumbnail, null);
                }
                holder.merchantName.setText(order.merchant.getName());

                // Hidden merchants get no listener, so the listeners cleared above leave the logo
                // and name without a tap action; action code 0 marks the merchant tap.
                if (!order.merchant.hidden) {
                    OrderClickListener merchantClickListener = new OrderClickListener(this, order, 0);
                    holder.thumbnail.setOnClickListener(merchantClickListener);
                    holder.merchantName.setOnClickListener(merchantClickListener);
                }
            }

            holder.orderNumber.setText(activity.getString(R.string.order_id, order.id));
            holder.ixdaTix.setVisibility(OrderType.CLUB.equals(order.order_type) ? View.VISIBLE : View.GONE);

            // A new PurchaseItemAdapter is made on every bind, and nested scrolling is turned off
            // for the inner strip.
            PurchaseItemAdapter itemAdapter = new PurchaseItemAdapter(activity, order.items);
            holder.itemsRecycler.setNestedScrollingEnabled(false);
            holder.itemsRecycler.setAdapter(itemAdapter);

            // Formats items_total_sum in the order's currency and the app locale, so
            // items_total_sum must be non-null here.
            holder.totalAmount.setText(TextUtils.avgPriceFormatterWithZeroes(order.items_total_sum.doubleValue(), order.currency_code, CoreApplication.locale));

            // Action code 1 marks the details tap, separate from the merchant code 0 used above.
            holder.detailsContainer.setOnClickListener(new OrderClickListener(this, order, 1));

            // CartInfoBinder binds the status against the whole row view, using the short display
            // style.
            CartInfoBinder.bindOrderStatus(activity, order, false, holder.itemView, fragmentManager, DisplayStyle.SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 gets the order row layout, and any other type gets the loading layout.
        View menuView = ViewInflater.inflate(parent,
                viewType == 0 ? R.layout.order_history_overview_item : R.layout.order_history_results_loading, parent, false);

        OrderViewHolder orderViewHolder = new OrderViewHolder(menuView);
        // The long-press listener is attached once per holder, loading rows included, and receives
        // the holder instead of a fixed position.
        orderViewHolder.itemView.setOnLongClickListener(new OrderLongClickListener(this, orderViewHolder));
        return orderViewHolder;
    }
}
