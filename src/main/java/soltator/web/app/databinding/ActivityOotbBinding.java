/*
 * Inflates activity_ootb with no parent and keeps its FrameLayout root and the loading overlay
 * found by id; the caller attaches the root and toggles the overlay while work runs.
 */
package soltator.web.app.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import soltator.web.app.R;

/** The views of activity_ootb. */
public final class ActivityOotbBinding implements ViewBinding {
    public final FrameLayout root;
    public final FrameLayout loadingOverlay;

    private ActivityOotbBinding(FrameLayout root) {
        this.root = root;
        // Looked up once; null if the layout has no loading_overlay id.
        loadingOverlay = root.findViewById(R.id.loading_overlay);
    }

    public static ActivityOotbBinding inflate(LayoutInflater inflater) {
        return new ActivityOotbBinding((FrameLayout) inflater.inflate(R.layout.activity_ootb, null, false));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
