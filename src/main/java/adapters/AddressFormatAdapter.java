/*
 * Shows each AddressOption as a full-width RadioButton whose check mark follows the option's
 * selected flag. select leaves at most one option selected, and getSelected returns the first
 * selected option in list order. Each button's click goes to a ClickDispatcher built from this
 * adapter and the row's holder. The public fields carry checkout values (cart, country, address
 * format, prices, coupon) for the code that handles those clicks.
 */
package adapters;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.wine.detail.ClickDispatcher;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import payments.AddressOption;

/**
 * The checkout's payment methods, one choice at a time. A tapped row is bound to the cart and the
 * address format, which tells the listener whether it can place the order.
 */
public class AddressFormatAdapter extends RecyclerView.Adapter<AddressFormatAdapter.AddressFormatHolder> {

    /**
     * Row order equals list order; positions from onBindViewHolder and select index this list
     * directly.
     */
    public final List<AddressOption> items = new ArrayList<>();
    public AddressOption.SelectionListener listener;
    public Activity host;
    public CartBackend cart;
    public String countryCode;
    public HashMap<String, String> fieldValues;
    public AddressFormat addressFormat;
    public Long cartId;
    public String price;
    public String shippingPrice;
    public String couponCode;
    public String discount;

    public static class AddressFormatHolder extends RecyclerView.ViewHolder {
        public final RadioButton button;

        public AddressFormatHolder(RadioButton button) {
            super(button);
            this.button = button;
        }
    }

    public AddressOption getOption(int position) {
        return items.get(position);
    }

    /** The selected option, or null when none is. */
    public AddressOption getSelected() {
        // Scans in list order, so if more than one flag were set, the earlier option wins.
        for (AddressOption option : items) {
            if (option.selected) {
                return option;
            }
        }
        return null;
    }

    public void clearSelection() {
        for (AddressOption option : items) {
            option.selected = false;
        }
    }

    /**
     * Every flag is cleared first, so a position at or past the end leaves nothing selected.
     */
    public void select(int position) {
        clearSelection();
        if (position < items.size()) {
            items.get(position).selected = true;
        }
    }

    @NonNull @Override public AddressFormatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RadioButton button = new RadioButton(parent.getContext());
        button.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AddressFormatHolder holder = new AddressFormatHolder(button);
        // The dispatcher is given the holder rather than a position, so it can find the row's
        // current position when the tap happens.
        button.setOnClickListener(new ClickDispatcher(this, holder));
        return holder;
    }

    @Override public void onBindViewHolder(@NonNull AddressFormatHolder holder, int position) {
        AddressOption option = items.get(position);
        // titleRes is a string resource id, not literal text.
        holder.button.setText(option.titleRes);
        // The check is reset on every bind, so a recycled button never keeps an earlier row's
        // state.
        holder.button.setChecked(option.selected);
    }

    @Override public int getItemCount() {
        return items.size();
    }
}
