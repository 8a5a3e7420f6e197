package features;

import com.soltator.restmanager.vivinomodels.CartBackend;

/**
 * The payment methods the checkout offers for a cart: CARD (card and the country methods) and
 * BANK_TRANSFER, for any cart that is there.
 */
public final class PaymentFeatures {
    public static final int CARD = 1;
    public static final int BANK_TRANSFER = 2;

    private PaymentFeatures() {
    }

    public static boolean isEnabled(int method, CartBackend cart) {
        return cart != null && (method == CARD || method == BANK_TRANSFER);
    }
}
