package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that draws itself at a size it knows (getDesiredWidth / getDesiredHeight), within what its
 * parent allows.
 */
public abstract class BaseView extends View {

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract int getDesiredWidth();

    public abstract int getDesiredHeight();

    /** Measures to the desired size, limited or replaced by the parent's specs. */
    public void onViewMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getDesiredWidth(), widthMeasureSpec), resolveSize(getDesiredHeight(), heightMeasureSpec));
    }
}
