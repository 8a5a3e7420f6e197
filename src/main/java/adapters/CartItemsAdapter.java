/*
 * Lists the cart's carrier services, then one ice-pack check box when the merchant's shipping
 * options include ice packs. The cart data is held in carrierPresenter, which refresh replaces
 * with the copy AddressResultHolder holds for cartId. Service rows send clicks to the
 * CarrierServicePresenter, and the ice-pack box sends clicks to the CartPresenter. This adapter is
 * both the presenter's listener and its view, and it forwards each toggle to the selection
 * listener as an ice-pack decision.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout.CartPresenter;
import app.support.AddressResultHolder;
import app.support.CartActions;
import app.wine.detail.ClickDispatcher;

import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;

import helpers.DeliveryTypeResolver;

import holders.CarrierServiceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The review screen's shipping rows: one per carrier service the cart offers (the cart's own
 * marked), then the ice-pack choice when the merchant has ice packs.
 */
public class CartItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CartPresenter.Listener, CartPresenter.CartView {
    /**
     * View types: service rows come first, and the ice-pack row, if there is one, is always last.
     */
    static final int TYPE_SERVICE = 0;
    static final int TYPE_ICE_PACK = 1;

    public final Activity activity;
    /**
     * Only the id is kept; refresh uses it to fetch the latest cart.
     */
    public final long cartId;
    public final CartActions.CartSelectionListener selectionListener;
    public final CarrierServicePresenter carrierPresenter;
    public final CartPresenter cartPresenter;
    public final DeliveryTypeResolver.DeliveryTypeListener carrierListener;

    public CartItemsAdapter(Activity activity, CartBackend cart, DeliveryTypeResolver.DeliveryTypeListener carrierListener,
            CartActions.CartSelectionListener selectionListener) {
        this.activity = activity;
        this.cartId = cart.id;
        this.carrierListener = carrierListener;
        this.selectionListener = selectionListener;
        // The adapter is passed twice, as CartPresenter's Listener and as its CartView.
        this.cartPresenter = new CartPresenter(activity, cartId, this, this);
        this.carrierPresenter = new CarrierServicePresenter(servicesOf(cart), cart, carrierListener);
    }

    static List<CarrierService> servicesOf(CartBackend cart) {
        // A null service list becomes an empty list, so size() and get() in the row methods never
        // meet null.
        return cart.carrier_service_details != null ? cart.carrier_service_details : new ArrayList<CarrierService>();
    }

    /**
     * Every step of the chain is null-checked; when any part is missing, the ice-pack row is not
     * counted.
     */
    boolean hasIcePacks() {
        CartBackend cart = carrierPresenter.selection;
        return cart.merchant != null && cart.merchant.shipping_options != null && cart.merchant.shipping_options.ice_packs != null;
    }

    /**
     * When no cart is held for the id, the old services and selection stay, but the rows are still
     * redrawn.
     */
    @Override public void refresh() {
        CartBackend cart = AddressResultHolder.getCart(cartId);
        if (cart != null) {
            carrierPresenter.services = servicesOf(cart);
            carrierPresenter.selection = cart;
        }
        notifyDataSetChanged();
    }

    /**
     * The switch and the check box report the same decision to the listener.
     */
    @Override public void onSwitchToggled(boolean checked) {
        selectionListener.onIcePackDecision(checked);
    }

    @Override public void onIcePackToggled(boolean checked) {
        selectionListener.onIcePackDecision(checked);
    }

    /**
     * With 3 services, positions 0 to 2 are services and position 3 is the ice-pack row.
     */
    @Override public int getItemViewType(int position) {
        return position < carrierPresenter.services.size() ? TYPE_SERVICE : TYPE_ICE_PACK;
    }

    @Override public int getItemCount() {
        // For example, 3 services on a merchant with ice packs gives 4 rows.
        return carrierPresenter.services.size() + (hasIcePacks() ? 1 : 0);
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ICE_PACK) {
            CheckBox checkBox = new CheckBox(parent.getContext());
            checkBox.setText(R.string.ice_packs);
            CartPresenter.IcePackItem item = new CartPresenter.IcePackItem(checkBox);
            // The row takes the tap, so the box only changes through the presenter's rules.
            checkBox.setOnClickListener(new ClickDispatcher(cartPresenter, item));
            // A long press opens the ice-pack information and returns true, so the long press is
            // consumed and no click follows.
            checkBox.setOnLongClickListener(new View.OnLongClickListener() {
                @Override public boolean onLongClick(View v) {
                    selectionListener.openIcePackInfo();
                    return true;
                }
            });
            return item;
        }
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        CarrierServiceItem item = new CarrierServiceItem(row);
        row.setOnClickListener(new ClickDispatcher(carrierPresenter, item));
        return item;
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CartBackend cart = carrierPresenter.selection;
        if (holder instanceof CartPresenter.IcePackItem) {
            ((CartPresenter.IcePackItem) holder).checkBox.setChecked(Boolean.TRUE.equals(cart.ice_pack) || cartPresenter.isIcePackRequired());
            return;
        }
        CarrierService service = carrierPresenter.services.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(DeliveryTypeResolver.resolve(service).title);
        // Both ids are compared as strings, so the cart's id is converted with String.valueOf
        // before matching the service's id.
        row.setSelected(String.valueOf(cart.carrier_service_system_id).equals(service.carrierServiceSystemId));
    }
}
