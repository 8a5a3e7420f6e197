/*
 * Binds a header layout whose root is a single TextView, which serves both as the only field and
 * as the root.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.views.R;

/** View binding of item_most_talked_about_header, written by hand. */
public final class ItemMostTalkedAboutHeaderBinding {
    public final TextView header;

    private ItemMostTalkedAboutHeaderBinding(TextView header) {
        this.header = header;
    }

    public View getRoot() {
        return header;
    }

    public static ItemMostTalkedAboutHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent gives the header the parent's layout params without adding
        // it; the add below happens only when asked, and the cast requires a TextView root.
        TextView header = (TextView) inflater.inflate(R.layout.item_most_talked_about_header, parent, false);
        if (attachToParent) {
            parent.addView(header);
        }
        return new ItemMostTalkedAboutHeaderBinding(header);
    }
}
