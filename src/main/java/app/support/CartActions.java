package app.support;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.network.ErrorParser;

import com.soltator.checkout.R;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.ApiClient;

import retrofit2.Response;

/**
 * Changes made to a cart from the cart and checkout screens, and how their outcome is shown.
 */
public final class CartActions {

    private CartActions() {
    }

    /** Told when one item of a cart changed. */
    public interface Listener {
        void onCartItemChanged(Long id);
    }

    /** A screen showing a cart while a change to it is sent. */
    public interface CartItem {
        void prepareUpdate();

        void onCartUpdated(CartBackend cart);

        void onRequestFinished();

        /** Shows the cart again as the cart store now holds it. */
        void refreshCart();
    }

    /** The ice-pack choice of a cart. */
    public interface CartSelectionListener {
        void openIcePackInfo();

        void onIcePackDecision(boolean checked);
    }

    /** Sends the ice-pack choice; every other cart field stays as it is. */
    public static void setIcePack(FragmentActivity activity, CartItem item, CartBackend cart, boolean icePack) {
        item.prepareUpdate();
        PutCartBody body = new PutCartBody(cart.coupon_discount != null ? cart.coupon_discount.code : null, cart.shipping_country,
                cart.shipping_state, icePack, cart.shipping_zip, null, null);
        ApiClient.getInstance().getService().updateCart(cart.id, body).enqueue(new CartResponseCallback(activity, item, false));
    }

    /**
     * Whether the order's shipping state differs from the cart's, so the cart must be updated
     * before the order is placed. Empty values on either side count as no difference.
     */
    public static boolean checkShippingOptions(Resources resources, boolean caseSensitive, CartBackend cart, PurchaseOrderBody order) {
        if (order == null || order.shipping == null || order.shipping.address == null) {
            return false;
        }
        String state = order.shipping.address.get("state");
        if (TextUtils.isEmpty(state) || TextUtils.isEmpty(cart.shipping_state)) {
            return false;
        }
        return caseSensitive ? !state.equals(cart.shipping_state) : !state.equalsIgnoreCase(cart.shipping_state);
    }

    /** The cart has moved to the order's address: the review screen shows it again. */
    public static void onShippingAddressUpdated(CartItem screen) {
        screen.refreshCart();
    }

    public static Object[] getCartProperties(CartBackend cart) {
        return new Object[] {"Cart ID", cart.id, "Merchant ID", cart.merchant_id, "Bottles", cart.total_bottle_count, "Cart total", cart.total_amount};
    }

    /** The server's message for a refused change, or the generic one. */
    public static void handleError(Activity activity, Response<?> response) {
        ErrorResponse errorResponse = ErrorParser.parse(response);
        if (errorResponse != null && errorResponse.getError() != null && !TextUtils.isEmpty(errorResponse.getError().getMessage())) {
            AppLog.show(activity, errorResponse.getError().getMessage());
        } else {
            showError(activity);
        }
    }

    public static void showError(Activity activity) {
        if (activity != null) {
            AppLog.show(activity, R.string.oops_error);
        }
    }
}
