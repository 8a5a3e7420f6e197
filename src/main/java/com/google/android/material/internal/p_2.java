package com.google.android.material.internal;

import android.view.View;

import java.util.WeakHashMap;

import k0.a0_2;
import k0.w_2;

/**
 * Requests insets for a view once it is attached, then stops listening.
 */
public final class p_2 implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View v) {
        // Unregistering first means the insets request below runs only on the first attach, even
        // if the view is later detached and reattached.
        v.removeOnAttachStateChangeListener(this);
        WeakHashMap<View, a0_2> animatorMap = w_2.a;
        w_2.h_2.c(v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
