package app.support;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.wine_adventure.R;

import app.flurp.FlurpOptions;

/** Finds (or, when the screen has none, adds) the flurp card in a screen's root; it starts hidden. */
public class FlurpCardFactory {
    /** The card in a fragment's content view; the card kind the flurp screen uses (1) when true. */
    public FlurpOptions create(Activity activity, View contentView, boolean flurpKind) {
        return create(activity, (ViewGroup) contentView, flurpKind ? 1 : 0);
    }

    public FlurpOptions create(Activity activity, ViewGroup rootView, int kind) {
        View card = rootView.findViewById(R.id.flurp_card);
        if (card == null) {
            card = LayoutInflater.from(activity).inflate(R.layout.fragment_flurp, rootView, false);
            rootView.addView(card);
        }
        card.setAlpha(0f);
        return new FlurpOptions(card, kind);
    }
}
