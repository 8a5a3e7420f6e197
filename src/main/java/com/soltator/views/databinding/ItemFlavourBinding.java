/*
 * Wraps one inflated flavour row and finds its image, name, count and chevron once at
 * construction, so callers reuse these references instead of searching the row each time it is
 * filled.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.views.R;

/** View binding of item_flavour (a flavour group or keyword row), written by hand. */
public final class ItemFlavourBinding {
    public final View rootView;
    public final ImageView flavourImage;
    public final TextView name;
    public final TextView count;
    public final ImageView chevron;

    private ItemFlavourBinding(View rootView) {
        this.rootView = rootView;
        // Any id missing from the layout leaves its field null.
        this.flavourImage = rootView.findViewById(R.id.flavour_image);
        this.name = rootView.findViewById(R.id.flavour_name);
        this.count = rootView.findViewById(R.id.flavour_count);
        this.chevron = rootView.findViewById(R.id.chevron);
    }

    public View getRoot() {
        return rootView;
    }

    public static ItemFlavourBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_flavour, parent, false);
        // A null parent with attachToParent true is tolerated here: the row is then returned
        // unattached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ItemFlavourBinding(root);
    }
}
