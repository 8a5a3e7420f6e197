/*
 * Binds the social engagement layout: a LinearLayout root with toolbar, image, rating bar, title,
 * text and two buttons. Only inflate creates it, and each child is looked up once by id.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import soltator.web.app.R;

/** View binding of R.layout.activity_engagement_social, written by hand. */
public final class ActivityEngagementSocialBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final ImageView imageView;
    public final RatingBar wineRating;
    public final TextView title;
    public final TextView text;
    public final Button button0;
    public final Button button1;

    /**
     * The generic lookup takes its type from each field, so a view of another class throws at its
     * assignment.
     */
    private ActivityEngagementSocialBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.imageView = rootView.findViewById(R.id.imageView);
        this.wineRating = rootView.findViewById(R.id.wineRating);
        this.title = rootView.findViewById(R.id.title);
        this.text = rootView.findViewById(R.id.text);
        this.button0 = rootView.findViewById(R.id.button0);
        this.button1 = rootView.findViewById(R.id.button1);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityEngagementSocialBinding inflate(LayoutInflater inflater) {
        // The cast throws if the layout's root is not a LinearLayout; with no parent, the caller
        // attaches the root.
        return new ActivityEngagementSocialBinding((LinearLayout) inflater.inflate(R.layout.activity_engagement_social, null, false));
    }
}
