/*
 * Shows an order as a single-layout list. Position 0 is a header built from the merchant name and
 * the shipping address values. Each later position i shows items[i-1] as its bottle count, wine
 * name and year, and unit price. The adapter keeps its own list and fills it from the caller's
 * list rather than sharing it.
 */
package orderdetails;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.Status;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

/**
 * An order's page: where it goes (pickup point or delivery address), then one row per wine with its
 * bottles and unit price.
 */
public class OrderItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final List<PurchaseItem> items = new ArrayList<>();
    public final Status status;
    public final PickupLocation pickupLocation;
    public final HashMap<String, String> shipping;
    public final HashMap<String, String> billing;
    public final MerchantBackend merchant;
    public final Currency currency;
    public final String purchaseId;
    public final boolean taxIncluded;

    public OrderItemsAdapter(Activity activity, List<PurchaseItem> items, Status status, PickupLocation pickupLocation, HashMap<String, String> shipping,
                             HashMap<String, String> billing, MerchantBackend merchant, Currency currency, String purchaseId, boolean taxIncluded) {
        this.activity = activity;
        this.status = status;
        this.pickupLocation = pickupLocation;
        this.shipping = shipping;
        this.billing = billing;
        this.merchant = merchant;
        this.currency = currency;
        this.purchaseId = purchaseId;
        this.taxIncluded = taxIncluded;
        if (items != null) {
            // A null list gives an adapter with no items that still shows the header row.
            this.items.addAll(items);
        }
    }

    public void updateItems(List<PurchaseItem> newItems) {
        // The copy is taken before clearing, so passing the adapter's own items list does not
        // empty the source while it is being re-added.
        List<PurchaseItem> copy = new ArrayList<>(newItems);
        items.clear();
        items.addAll(copy);
        // The whole list is redrawn, header included.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so the count is at least 1 even with no items.
        return items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header and the item rows use the same layout, whose root must be a TextView because
        // binding casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_club_section, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        if (position == 0) {
            StringBuilder address = new StringBuilder();
            if (merchant != null) {
                address.append(merchant.getName());
            }
            if (shipping != null) {
                // HashMap values come back in no defined order, so the address lines may appear in
                // any order.
                for (String value : shipping.values()) {
                    address.append('\n').append(value);
                }
            }
            row.setText(address);
            return;
        }
        PurchaseItem item = items.get(position - 1);
        // For example, 3 bottles of wine X's 2018 vintage at 12.50 with currency EUR give "3 × X
        // 2018" and then "EUR 12.50" on the next line.
        StringBuilder text = new StringBuilder().append(item.bottleCount).append(" × ");
        if (item.vintage != null) {
            if (item.vintage.wine != null) {
                text.append(item.vintage.wine.getName()).append(' ');
            }
            text.append(item.vintage.getYear());
        }
        // The price line needs both a price and a currency; toPlainString keeps a value such as
        // 12.50 from appearing in exponent form.
        if (item.unit_price != null && currency != null) {
            text.append('\n').append(currency.getCurrencyCode()).append(' ').append(item.unit_price.toPlainString());
        }
        row.setText(text);
    }
}
