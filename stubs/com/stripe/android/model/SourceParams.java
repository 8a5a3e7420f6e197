// Stand-in for the Stripe Android SDK (not served): what creates a card source.
package com.stripe.android.model;

public final class SourceParams {
    public final Card card;

    private SourceParams(Card card) {
        this.card = card;
    }

    public static SourceParams createCardParams(Card card) {
        return new SourceParams(card);
    }
}
