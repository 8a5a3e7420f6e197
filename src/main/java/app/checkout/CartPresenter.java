package app.checkout;

import android.content.Context;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.support.AddressResultHolder;

import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.IcePacksBackend;

/**
 * The ice-pack row of a cart. Ice packs become required once the cart holds at least as many
 * bottles as one of the merchant's ice-pack price ceilings (above zero).
 */
public class CartPresenter {

    public interface Listener {
        void onIcePackToggled(boolean checked);
    }

    /** The cart view the row belongs to. */
    public interface CartView {
        void refresh();

        void onSwitchToggled(boolean checked);
    }

    public static class IcePackItem extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;

        public IcePackItem(CheckBox checkBox) {
            super(checkBox);
            this.checkBox = checkBox;
        }
    }

    public final Context context;
    public final long cartId;
    public final Listener listener;
    public final CartView view;

    public CartPresenter(Context context, long cartId, Listener listener, CartView view) {
        this.context = context;
        this.cartId = cartId;
        this.listener = listener;
        this.view = view;
    }

    public boolean isIcePackRequired() {
        CartBackend cart = AddressResultHolder.getCart(cartId);
        if (cart == null || cart.merchant == null || cart.merchant.shipping_options == null
                || cart.merchant.shipping_options.ice_packs == null || cart.merchant.shipping_options.ice_packs.prices == null) {
            return false;
        }
        for (IcePacksBackend.Price price : cart.merchant.shipping_options.ice_packs.prices) {
            if (price.bottles_ceiling > 0 && cart.total_bottle_count >= price.bottles_ceiling) {
                return true;
            }
        }
        return false;
    }
}
