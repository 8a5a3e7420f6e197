package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A floating button that opens a small menu of actions above it: the first child is the menu
 * button, the others are the actions, shown only while the menu is open.
 */
public class FloatingActionMenu extends LinearLayout {
    private boolean opened = false;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        showActions();
    }

    public void setOnMenuButtonClickListener(View.OnClickListener listener) {
        getChildAt(getChildCount() - 1).setOnClickListener(listener);
    }

    public boolean isOpened() {
        return opened;
    }

    public void toggle(boolean animate) {
        opened = !opened;
        showActions();
    }

    public void close(boolean animate) {
        opened = false;
        showActions();
    }

    private void showActions() {
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(opened ? VISIBLE : GONE);
        }
    }
}
