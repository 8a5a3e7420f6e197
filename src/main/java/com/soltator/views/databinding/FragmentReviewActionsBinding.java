/*
 * Binds a layout whose root is itself the RecyclerView, so the binding holds just that list and
 * returns it as the root.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/** View binding of fragment_review_actions (the rows under a saved rating), written by hand. */
public final class FragmentReviewActionsBinding {
    public final RecyclerView recyclerView;

    private FragmentReviewActionsBinding(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public View getRoot() {
        return recyclerView;
    }

    public static FragmentReviewActionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast requires the layout's root to be a RecyclerView, else ClassCastException is
        // thrown; the parent only lends layout params, and attachToParent true needs a non-null
        // parent.
        RecyclerView root = (RecyclerView) inflater.inflate(R.layout.fragment_review_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentReviewActionsBinding(root);
    }
}
