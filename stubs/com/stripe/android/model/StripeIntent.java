// Stand-in for the Stripe Android SDK (not served): the states of a payment or setup intent.
package com.stripe.android.model;

public interface StripeIntent {
    enum Status {
        RequiresPaymentMethod,
        Succeeded
    }
}
