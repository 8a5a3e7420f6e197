/*
 * Binds the club rating engagement layout: a LinearLayout root with toolbar, image, title,
 * subtitle, button and a plain bottom mask view. Only inflate creates it, and each child is looked
 * up once by id.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import soltator.web.app.R;

/** View binding of R.layout.activity_engagement_club_rating, written by hand. */
public final class ActivityEngagementClubRatingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final ImageView imageView;
    public final TextView title;
    public final TextView subTitle;
    public final Button button;
    public final View bottomMask;

    /**
     * An id missing from the layout leaves its field null rather than failing here.
     */
    private ActivityEngagementClubRatingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.imageView = rootView.findViewById(R.id.imageView);
        this.title = rootView.findViewById(R.id.title);
        this.subTitle = rootView.findViewById(R.id.subTitle);
        this.button = rootView.findViewById(R.id.button);
        this.bottomMask = rootView.findViewById(R.id.bottomMask);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityEngagementClubRatingBinding inflate(LayoutInflater inflater) {
        // The cast throws if the layout's root is not a LinearLayout; with no parent, the caller
        // attaches the root.
        return new ActivityEngagementClubRatingBinding((LinearLayout) inflater.inflate(R.layout.activity_engagement_club_rating, null, false));
    }
}
