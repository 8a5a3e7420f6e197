// Stand-in for the Stripe Android SDK (not served): what confirms a setup intent.
package com.stripe.android.model;

/**
 * Holds a client secret with either a payment method id or create params; each factory leaves the
 * other null.
 */
public final class ConfirmSetupIntentParams {
    public final String paymentMethodId;
    public final PaymentMethodCreateParams paymentMethodCreateParams;
    public final String clientSecret;

    private ConfirmSetupIntentParams(String paymentMethodId, PaymentMethodCreateParams paymentMethodCreateParams, String clientSecret) {
        this.paymentMethodId = paymentMethodId;
        this.paymentMethodCreateParams = paymentMethodCreateParams;
        this.clientSecret = clientSecret;
    }

    public static ConfirmSetupIntentParams create(String paymentMethodId, String clientSecret) {
        return new ConfirmSetupIntentParams(paymentMethodId, null, clientSecret);
    }

    public static ConfirmSetupIntentParams create(PaymentMethodCreateParams paymentMethodCreateParams, String clientSecret) {
        return new ConfirmSetupIntentParams(null, paymentMethodCreateParams, clientSecret);
    }
}
