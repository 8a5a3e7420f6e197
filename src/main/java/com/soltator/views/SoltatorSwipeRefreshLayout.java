/*
 * Exposes the refreshing flag of SwipeRefreshLayout under other names. Both methods pass straight
 * through to isRefreshing and setRefreshing.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh layout of the app's lists.
 */
public class SoltatorSwipeRefreshLayout extends SwipeRefreshLayout {

    public SoltatorSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SoltatorSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isInRefreshState() {
        return isRefreshing();
    }

    /**
     * Setting true shows the spinner without calling the refresh listener, which runs only on a
     * user's pull.
     */
    public void setInRefreshState(boolean refreshing) {
        setRefreshing(refreshing);
    }
}
