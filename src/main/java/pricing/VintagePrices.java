package pricing;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

/**
 * Prices the wine page holds for its vintage; imageCheckoutPrice is the one offered on the
 * full-screen image.
 */
public class VintagePrices {
    public CheckoutPriceBackend imageCheckoutPrice;
    /** The vintage's own checkout price (handed to the match explainer). */
    public CheckoutPriceBackend checkoutPrice;
}
