package com.soltator.views;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable stretch of text that hands the tap to its listener.
 */
public class ClickSpan extends ClickableSpan {

    public interface OnClickListener {
        void onClick(View view);
    }

    private final OnClickListener listener;

    public ClickSpan(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}
