package app.checkout;

import android.app.Activity;

/**
 * The shipping row of a cart; a tap opens the cart's shipping options in the holder's activity.
 */
public class ShippingCartHolder {
    public final Activity activity;
    public final long cartId;

    public ShippingCartHolder(Activity activity, long cartId) {
        this.activity = activity;
        this.cartId = cartId;
    }
}
