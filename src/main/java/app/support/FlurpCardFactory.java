package app.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.activities.FlurpActivity;

import app.flurp.FlurpOptions;

/** Finds (or, when the screen has none, adds) the flurp card in a screen's root; it starts hidden. */
public class FlurpCardFactory {
    public FlurpOptions create(FlurpActivity activity, ViewGroup rootView, int kind) {
        View card = rootView.findViewById(R.id.flurp_card);
        if (card == null) {
            card = LayoutInflater.from(activity).inflate(R.layout.fragment_flurp, rootView, false);
            rootView.addView(card);
        }
        card.setAlpha(0f);
        return new FlurpOptions(card, kind);
    }
}
