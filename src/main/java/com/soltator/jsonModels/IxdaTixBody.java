/*
 * Request body carrying a payment id, a setup intent id, the shipping and billing address maps,
 * the chosen option and an optional box preview. The shorter constructor passes null for the
 * preview to the full one, so every field is still set in one place.
 */
package com.soltator.jsonModels;

import java.util.HashMap;

public class IxdaTixBody {
    public long paymentId;
    public String setupIntentId;
    public HashMap<String, String> shippingAddress;
    public HashMap<String, String> billingAddress;
    public IxdaTixOptions option;
    public BoxPreview preview;

    public IxdaTixBody(long paymentId, String setupIntentId, HashMap<String, String> shippingAddress, HashMap<String, String> billingAddress,
                       IxdaTixOptions option) {
        this(paymentId, setupIntentId, shippingAddress, billingAddress, option, null);
    }

    public IxdaTixBody(long paymentId, String setupIntentId, HashMap<String, String> shippingAddress, HashMap<String, String> billingAddress,
                       IxdaTixOptions option, BoxPreview preview) {
        this.paymentId = paymentId;
        this.setupIntentId = setupIntentId;
        this.shippingAddress = shippingAddress;
        this.billingAddress = billingAddress;
        this.option = option;
        this.preview = preview;
    }
}
