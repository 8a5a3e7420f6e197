/*
 * Binds the editorial article layout: a CoordinatorLayout root with an app bar, header image,
 * headline, intro text, toolbar, list and loading indicator. Only inflate creates it, and the
 * private constructor resolves each view once by id from the inflated root.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import soltator.web.app.R;

/** View binding of R.layout.activity_editorial_article, written by hand. */
public final class ActivityEditorialArticleBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBarLayout;
    public final ImageView headerImage;
    public final TextView headlineView;
    public final TextView introView;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final ContentLoadingProgressBar progressBar;

    private ActivityEditorialArticleBinding(View rootView) {
        // Throws ClassCastException if the layout's root is of another type.
        this.rootView = (CoordinatorLayout) rootView;
        // The generic findViewById takes its type from the field, so a view of the wrong class
        // fails at this assignment.
        this.appBarLayout = rootView.findViewById(R.id.app_bar_layout);
        this.headerImage = rootView.findViewById(R.id.header_image);
        this.headlineView = rootView.findViewById(R.id.headline_view);
        this.introView = rootView.findViewById(R.id.intro_view);
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityEditorialArticleBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent; the caller attaches the root, for example through
        // setContentView.
        return new ActivityEditorialArticleBinding(inflater.inflate(R.layout.activity_editorial_article, null, false));
    }
}
