package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The bar of a wine style's explorer level: how many of the style's wines the user has rated
 * towards the next level (setProgress(count, animate)).
 */
public class ExplorerProgress extends ProgressBar {

    public ExplorerProgress(Context context) {
        this(context, null);
    }

    public ExplorerProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
