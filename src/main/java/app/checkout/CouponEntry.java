/*
 * Shows the coupon part of a checkout review screen and holds the renderer for the cart's order
 * summary. The constructor finds the views under a root, wires the add and apply buttons, then
 * calls bind, which stores the current cart and shows either the remove button or the add-coupon
 * entry. Applying a code sends a cart update carrying the code and the cart's shipping fields. On
 * success, UpdateCartCallback calls clear, hands the new cart to the cart item, binds it and asks
 * the listener to revalidate the shipping address. CartSummary reads its own views from the same
 * root and, when rendered, rebuilds the item lines and fills in the amounts and the destination.
 */
package app.checkout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.callbacks3.ActionClickListener2;
import app.support.CartActions;
import app.support.ShipToValidator;

import com.soltator.checkout.R;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.ShipTo;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.retrofit.ApiClient;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Collections;

/**
 * The order summary of the review screen: the cart's amounts and the coupon (add, apply,
 * remove).
 */
public class CouponEntry {
    public static final int COUPON_REQUEST = 1003;

    /** The review screen, told about changes the summary made to the cart. */
    public interface CouponEntryListener {
        /**
         * UpdateCartCallback calls this after a successful coupon update, once the new cart has
         * been bound.
         */
        void revalidateShippingAddress();

        void onPurchaseOrderReady(PurchaseOrderBody body);

        void trackGooglePayClicked();
    }

    /** The cart's wines, subtotal, shipping, discount and where the cart ships to. */
    public static class CartSummary {
        /**
         * Optional in the layout: render skips the item lines when the root has no such view. The
         * four TextViews below are used without a null check, so the layout must provide them.
         */
        public final ViewGroup itemsView;
        public final TextView subtotalView;
        public final TextView shippingView;
        public final TextView discountView;
        public final TextView shipToView;
        /**
         * Mutable and not set here; destination reads it to decide whether the state and zip lead
         * the country, so set it before render.
         */
        public ShipTo shipTo;

        public CartSummary(View root) {
            itemsView = root.findViewById(R.id.cart_items);
            subtotalView = root.findViewById(R.id.summary_subtotal);
            shippingView = root.findViewById(R.id.summary_shipping);
            discountView = root.findViewById(R.id.summary_discount);
            shipToView = root.findViewById(R.id.summary_ship_to);
        }

        public void render(CartBackend cart) {
            if (cart == null) {
                // A null cart leaves every view as it was.
                return;
            }
            if (itemsView != null) {
                // One line per wine: bottles, wine and vintage, unit price.
                itemsView.removeAllViews();
                // A null items list renders no lines.
                for (CartItemBackend item : cart.items != null ? cart.items : Collections.<CartItemBackend>emptyList()) {
                    // A missing vintage or wine gives an empty name, and trim drops the
                    // surrounding blanks before formatting.
                    String name = item.vintage != null && item.vintage.wine != null ? item.vintage.wine.getName() + " " + item.vintage.getYear() : "";
                    TextView line = new TextView(itemsView.getContext());
                    line.setText(itemsView.getContext().getString(R.string.cart_item_line, item.bottle_count, name.trim(), format(cart, item.unit_price)));
                    itemsView.addView(line);
                }
            }
            subtotalView.setText(format(cart, cart.subtotal_amount));
            shippingView.setText(format(cart, cart.shipping_amount));
            discountView.setVisibility(cart.coupon_discount != null ? View.VISIBLE : View.GONE);
            // The text is the coupon code, not an amount; with no coupon the view is hidden and
            // its text cleared.
            discountView.setText(cart.coupon_discount != null ? cart.coupon_discount.code : null);
            shipToView.setText(destination(cart, shipTo));
        }

        /** Where the cart ships: its country, led by the state and zip where the country's ship_to names them. */
        public static String destination(CartBackend cart, ShipTo shipTo) {
            String destination = cart.shipping_country != null ? cart.shipping_country.toUpperCase() : "";
            if (ShipToValidator.isStateRequired(shipTo) && !TextUtils.isEmpty(cart.shipping_state)) {
                destination = cart.shipping_state + ", " + destination;
            }
            // The zip is prepended after the state, so it leads: country "us", state "CA" and zip
            // "94105", with both required, give "94105 CA, US". With no country, the state alone
            // gives "CA, ".
            if (ShipToValidator.isZipRequired(shipTo) && !TextUtils.isEmpty(cart.shipping_zip)) {
                destination = cart.shipping_zip + " " + destination;
            }
            return destination;
        }

        static String format(CartBackend cart, BigDecimal amount) {
            if (amount == null) {
                return "";
            }
            // A new instance is made on each call because setCurrency changes the format. The
            // symbol follows cart.currency while the number layout follows the default locale;
            // without a currency, the locale's own currency is used.
            NumberFormat format = NumberFormat.getCurrencyInstance();
            if (cart.currency != null) {
                format.setCurrency(cart.currency);
            }
            return format.format(amount);
        }
    }

    public final CouponEntryListener listener;
    public final CartActions.CartItem cartItem;
    public final CartActions.CartSelectionListener selectionListener;
    /**
     * Replaced by bind on every update; applyCoupon and clear read the latest cart.
     */
    public CartBackend cart;
    public final View anchorView;
    public final View addCouponButton;
    public final View couponForm;
    public final EditText codeEditText;
    public final View removeCouponButton;
    public final CartSummary cartSummary;

    public CouponEntry(CouponEntryListener listener, CartActions.CartItem cartItem, CartActions.CartSelectionListener selectionListener,
            CartBackend cart, View root, NestedScrollView scrollView) {
        this.listener = listener;
        this.cartItem = cartItem;
        this.selectionListener = selectionListener;
        this.cart = cart;
        anchorView = root;
        cartSummary = new CartSummary(root);
        addCouponButton = root.findViewById(R.id.add_coupon);
        couponForm = root.findViewById(R.id.coupon_form);
        codeEditText = root.findViewById(R.id.coupon_code);
        removeCouponButton = root.findViewById(R.id.remove_coupon);
        Context context = root.getContext();
        addCouponButton.setOnClickListener(new ActionClickListener2(this, scrollView, context));
        root.findViewById(R.id.apply_coupon).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Surrounding blanks are trimmed, so a code of only spaces counts as empty.
                applyCoupon(codeEditText.getText().toString().trim());
            }
        });
        // Runs last because it needs the buttons and form found above.
        bind(cart);
    }

    public void bind(CartBackend cart) {
        // Stored even when null, which makes applyCoupon refuse until a cart is bound.
        this.cart = cart;
        if (cart == null) {
            return;
        }
        boolean hasCoupon = cart.coupon_discount != null;
        removeCouponButton.setVisibility(hasCoupon ? View.VISIBLE : View.GONE);
        // Rebound each time so the remove action works on the cart just bound.
        removeCouponButton.setOnClickListener(new ActionClickListener2(this, cartItem, cart));
        if (hasCoupon) {
            addCouponButton.setVisibility(View.GONE);
            couponForm.setVisibility(View.GONE);
        } else if (couponForm.getVisibility() != View.VISIBLE) {
            addCouponButton.setVisibility(View.VISIBLE);
        }
    }

    /** Sends the code with the cart's other fields unchanged; an empty code is not sent. */
    public void applyCoupon(String code) {
        // A missing cart shows the same "required" error as an empty code.
        if (TextUtils.isEmpty(code) || cart == null) {
            codeEditText.setError(codeEditText.getContext().getString(R.string.required));
            return;
        }
        // Pairs with onRequestFinished, which UpdateCartCallback calls on success, on refusal and
        // on failure alike.
        cartItem.prepareUpdate();
        // Country, state, ice pack and zip are copied from the current cart, so only the coupon
        // changes.
        ApiClient.getInstance().getService().updateCart(cart.id, new PutCartBody(code, cart.shipping_country, cart.shipping_state,
                cart.ice_pack, cart.shipping_zip, null, null)).enqueue(new UpdateCartCallback(this, cartItem));
    }

    /** Back to the "add coupon" state, with no code typed. */
    public void clear() {
        codeEditText.setText(null);
        codeEditText.setError(null);
        couponForm.setVisibility(View.GONE);
        // Reads the cart held before the update; after a successful update, UpdateCartCallback
        // then calls bind, which settles the add button for the new cart.
        if (cart == null || cart.coupon_discount == null) {
            addCouponButton.setVisibility(View.VISIBLE);
        }
    }
}
