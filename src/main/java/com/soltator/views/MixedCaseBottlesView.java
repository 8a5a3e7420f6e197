/*
 * Builds one ImageView per bottle in a horizontal row. bind flattens a MixedCase into one
 * (picture, placeholder) pair per bottle and hands the list to setBottles, which rebuilds the
 * children and loads the pictures through Picasso. The BottleQuantity passed to bind only sets the
 * spoken description.
 */
package com.soltator.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import androidx.core.util.Pair;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.support.VintageUtils;

/** The bottles of a mixed case side by side, one picture per bottle. */
public class MixedCaseBottlesView extends LinearLayout {
    /**
     * Only its count is read, for the content description.
     */
    public enum BottleQuantity {
        SIX(6), TWELVE(12);

        public final int count;

        BottleQuantity(int count) {
            this.count = count;
        }
    }

    public static final int BOTTLE_WIDTH_DP = 32;
    public static final int BOTTLE_HEIGHT_DP = 96;

    public MixedCaseBottlesView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public MixedCaseBottlesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * One bottle per entry: its picture, or the placeholder drawable (second, 0 for none) while
     * it loads or when it has none. Null shows no bottles.
     */
    public void setBottles(List<Pair<Uri, Integer>> bottles) {
        // Clears the previous bottles first, so every call replaces the row instead of adding to
        // it.
        removeAllViews();
        if (bottles == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (Pair<Uri, Integer> bottle : bottles) {
            ImageView image = new ImageView(getContext());
            // The dp size is turned into pixels: at a density of 2 each bottle is 64 by 192 px.
            // The fixed size also gives Picasso's fit() a size to scale to.
            addView(image, new LayoutParams((int) (BOTTLE_WIDTH_DP * density), (int) (BOTTLE_HEIGHT_DP * density)));
            // A bottle without a picture shows only its placeholder, or stays empty when the
            // placeholder is 0.
            if (bottle.first == null) {
                if (bottle.second != 0) {
                    image.setImageResource(bottle.second);
                }
            } else if (bottle.second != 0) {
                // Picasso gets a placeholder only when one is given, since 0 is no drawable.
                Picasso.get().load(bottle.first).placeholder(bottle.second).fit().centerInside().into(image);
            } else {
                Picasso.get().load(bottle.first).fit().centerInside().into(image);
            }
        }
    }

    /** The case's bottles; the size (six or twelve) is what the view announces. */
    public void bind(MixedCase mixedCase, BottleQuantity quantity) {
        List<Pair<Uri, Integer>> bottles = new ArrayList<>();
        if (mixedCase != null && mixedCase.contents != null) {
            for (MixedContent content : mixedCase.contents) {
                if (content.item != null && content.item.vintage != null) {
                    // Repeats the thumbnail once per unit, so a quantity of 3 shows three bottles
                    // and a quantity of 0 or less shows none. Contents lacking an item or vintage
                    // are skipped.
                    for (int i = 0; i < content.quantity; i++) {
                        // Placeholder 0, so bottles from a case show nothing until their picture
                        // loads.
                        bottles.add(new Pair<>(VintageUtils.getThumbnailUrl(content.item.vintage), 0));
                    }
                }
            }
        }
        setBottles(bottles);
        // The description uses the quantity passed in, not the number of pictures drawn, so the
        // two can differ.
        setContentDescription(quantity.count + " bottles");
    }
}
