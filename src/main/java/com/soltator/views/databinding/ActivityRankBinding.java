/*
 * Binds the rank screen's layout: inflate builds the view tree, optionally adds it to a parent,
 * and hands it to bind, which looks up the flipper and the list by id once so callers keep direct
 * references instead of repeating lookups.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewFlipper;
import androidx.viewbinding.ViewBinding;
import soltator.web.app.R;

/** View binding of R.layout.activity_rank, written by hand. */
public final class ActivityRankBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ViewFlipper viewFlipper;
    public final ListView listView;

    private ActivityRankBinding(LinearLayout rootView, ViewFlipper viewFlipper, ListView listView) {
        this.rootView = rootView;
        this.viewFlipper = viewFlipper;
        this.listView = listView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityRankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRankBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false gives the root the parent's layout params
        // while the add stays under this method's control; attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRankBinding bind(View rootView) {
        return new ActivityRankBinding((LinearLayout) rootView,
                (ViewFlipper) rootView.findViewById(R.id.view_flipper),
                (ListView) rootView.findViewById(R.id.list_view));
    }
}
