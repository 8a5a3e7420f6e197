package app.flurp;

import android.view.View;

/** A flurp card made for a screen: the card's view and the kind of card. */
public class FlurpOptions {
    public final View card;
    public final int kind;

    public FlurpOptions(View card, int kind) {
        this.card = card;
        this.kind = kind;
    }

    /** Fades the hidden card in. */
    public void show() {
        card.animate().alpha(1f).setDuration(300L).start();
    }
}
