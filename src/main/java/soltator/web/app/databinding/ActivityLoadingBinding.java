/*
 * Wraps the root view of the activity_loading layout, which has no child views bound here. inflate
 * builds it with no parent, so the caller must attach the root, usually via setContentView.
 */
package soltator.web.app.databinding;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import soltator.web.app.R;

/** The views of activity_loading (a spinner while a screen loads what it shows). */
public final class ActivityLoadingBinding implements ViewBinding {
    public final ConstraintLayout root;

    private ActivityLoadingBinding(ConstraintLayout root) {
        this.root = root;
    }

    public static ActivityLoadingBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's root element to be a ConstraintLayout, otherwise it
        // throws ClassCastException.
        return new ActivityLoadingBinding((ConstraintLayout) inflater.inflate(R.layout.activity_loading, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
