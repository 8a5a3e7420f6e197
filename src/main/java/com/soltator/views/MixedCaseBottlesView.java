package com.soltator.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.support.VintageUtils;

/** The bottles of a mixed case side by side, each with how many of it the case holds. */
public class MixedCaseBottlesView extends LinearLayout {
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

    /** The case's wines (picture and bottle count); null or empty shows none. */
    public void setBottles(List<Pair<Uri, Integer>> bottles) {
        removeAllViews();
        if (bottles == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (Pair<Uri, Integer> bottle : bottles) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView image = new ImageView(getContext());
            column.addView(image, new LayoutParams((int) (BOTTLE_WIDTH_DP * density), (int) (BOTTLE_HEIGHT_DP * density)));
            if (bottle.first != null) {
                Picasso.get().load(bottle.first).fit().centerInside().into(image);
            }
            TextView count = new TextView(getContext());
            count.setText("×" + bottle.second);
            column.addView(count);
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** The case's wines; a twelve-bottle case shows its size. */
    public void bind(MixedCase mixedCase, BottleQuantity quantity) {
        List<Pair<Uri, Integer>> bottles = new ArrayList<>();
        if (mixedCase != null && mixedCase.contents != null) {
            for (MixedContent content : mixedCase.contents) {
                if (content.item != null && content.item.vintage != null) {
                    bottles.add(new Pair<>(VintageUtils.getThumbnailUrl(content.item.vintage), content.quantity));
                }
            }
        }
        setBottles(bottles);
        setContentDescription(quantity.count + " bottles");
    }
}
