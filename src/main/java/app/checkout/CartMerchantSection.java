/*
 * Shows the container only when the cart has a merchant with a name, and writes that name into its
 * merchant_name text.
 */
package app.checkout;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.CartBackend;

/**
 * The review screen's line naming the merchant the cart is bought from.
 */
public class CartMerchantSection {
    public final Activity activity;
    public final CartBackend cart;
    public final View container;

    public CartMerchantSection(Activity activity, CartBackend cart, View container) {
        this.activity = activity;
        this.cart = cart;
        this.container = container;
    }

    public void start() {
        // A null cart, merchant or name hides the container, so the text is set only when it will
        // be seen.
        boolean known = cart != null && cart.merchant != null && cart.merchant.getName() != null;
        container.setVisibility(known ? View.VISIBLE : View.GONE);
        if (known) {
            ((TextView) container.findViewById(R.id.merchant_name)).setText(cart.merchant.getName());
        }
    }
}
