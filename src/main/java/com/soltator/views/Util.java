package com.soltator.views;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversions for views.
 */
public final class Util {

    private Util() {
    }

    /** Density-independent pixels in whole pixels for the context's display. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
