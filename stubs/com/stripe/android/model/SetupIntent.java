// Stand-in for the Stripe Android SDK (not served): a setup intent and its state.
package com.stripe.android.model;

public final class SetupIntent implements StripeIntent {
    private final Status status;

    public SetupIntent(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
