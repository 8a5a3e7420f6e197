// Stand-in for the Stripe Android SDK (not served): a payment source made from a card.
package com.stripe.android.model;

public final class Source {
    public final String id;

    public Source(String id) {
        this.id = id;
    }
}
