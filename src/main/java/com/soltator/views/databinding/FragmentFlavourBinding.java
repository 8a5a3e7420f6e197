/*
 * Binds the flavour list layout to its single RecyclerView, found by id rather than taken as the
 * inflated root.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

/**
 * View binding of fragment_flavour.
 */
public final class FragmentFlavourBinding {
    public final RecyclerView rootView;
    public final RecyclerView flavourRecyclerView;

    private FragmentFlavourBinding(RecyclerView rootView) {
        this.rootView = rootView;
        this.flavourRecyclerView = rootView;
    }

    public RecyclerView getRoot() {
        return rootView;
    }

    public static FragmentFlavourBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_flavour, parent, attachToParent);
        // With attachToRoot true the inflater returns the parent, so the newly added layout is
        // taken as the parent's last child before the list is looked up in it.
        return bind(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root);
    }

    public static FragmentFlavourBinding bind(View view) {
        // findViewById also matches the view it is called on, so this works whether the list is
        // the layout root or one of its descendants.
        return new FragmentFlavourBinding((RecyclerView) view.findViewById(R.id.flavour_recycler_view));
    }
}
