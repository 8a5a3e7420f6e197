/*
 * Binds the wine explorer engagement layout: a LinearLayout root with toolbar, text, a list of
 * similar wines and a button. Only inflate creates it, and each child is looked up once by id.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import soltator.web.app.R;

/** View binding of R.layout.activity_engagement_wine_explorer, written by hand. */
public final class ActivityEngagementWineExplorerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView text;
    public final RecyclerView similarWines;
    public final Button button;

    /**
     * An id missing from the layout leaves its field null.
     */
    private ActivityEngagementWineExplorerBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.text = rootView.findViewById(R.id.text);
        this.similarWines = rootView.findViewById(R.id.similarWines);
        this.button = rootView.findViewById(R.id.button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityEngagementWineExplorerBinding inflate(LayoutInflater inflater) {
        // The cast throws if the layout's root is not a LinearLayout; with no parent, the caller
        // attaches the root.
        return new ActivityEngagementWineExplorerBinding((LinearLayout) inflater.inflate(R.layout.activity_engagement_wine_explorer, null, false));
    }
}
