/*
 * Binds the project orange layout: a FrameLayout root with a bubbles game view, a text view and a
 * KenBurnsButton. Only inflate creates it, and the constructor resolves each child once by id.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.soltator.views.BubblesGameTextureView;
import com.soltator.views.KenBurnsButton;
import soltator.web.app.R;

/** View binding of R.layout.activity_project_orange, written by hand. */
public final class ActivityProjectOrangeBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final BubblesGameTextureView bubblesGameView;
    public final TextView textView;
    public final KenBurnsButton kenBurnsButton;

    private ActivityProjectOrangeBinding(View rootView) {
        // Throws ClassCastException if the layout's root is not a FrameLayout.
        this.rootView = (FrameLayout) rootView;
        this.bubblesGameView = rootView.findViewById(R.id.bubbles_game_view);
        this.textView = rootView.findViewById(R.id.text_view);
        this.kenBurnsButton = rootView.findViewById(R.id.ken_burns_button);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityProjectOrangeBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent; the caller attaches the root.
        return new ActivityProjectOrangeBinding(inflater.inflate(R.layout.activity_project_orange, null, false));
    }
}
