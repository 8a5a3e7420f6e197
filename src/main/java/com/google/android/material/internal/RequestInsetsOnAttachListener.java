package com.google.android.material.internal;

import android.view.View;


import androidx.core.view.ViewCompat;

/**
 * Requests insets for a view once it is attached, then stops listening.
 */
public final class RequestInsetsOnAttachListener implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View v) {
        // Unregistering first means the insets request below runs only on the first attach, even
        // if the view is later detached and reattached.
        v.removeOnAttachStateChangeListener(this);
        ViewCompat.requestApplyInsets(v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
