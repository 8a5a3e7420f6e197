/*
 * Binds the engagement layout: a LinearLayout root and nine child views, among them the price
 * view. Three entry points lead to one constructor. They are inflate with no parent, inflate with
 * a parent and an attach choice, and bind for a view that is already inflated. Each child is
 * looked up once by id.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.soltator.views.FancyPriceView;
import soltator.web.app.R;

/** View binding of R.layout.activity_engagement, written by hand. */
public final class ActivityEngagementBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final ImageView imageView;
    public final FrameLayout scaledRotatedImageViewContainer;
    public final ImageView scaledRotatedImageView;
    public final TextView title;
    public final TextView text;
    public final TextView vcAlternateVintage;
    public final Button button;
    public final FancyPriceView vcBuyButton;

    private ActivityEngagementBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.imageView = rootView.findViewById(R.id.imageView);
        this.scaledRotatedImageViewContainer = rootView.findViewById(R.id.scaledRotatedImageViewContainer);
        this.scaledRotatedImageView = rootView.findViewById(R.id.scaledRotatedImageView);
        this.title = rootView.findViewById(R.id.title);
        this.text = rootView.findViewById(R.id.text);
        this.vcAlternateVintage = rootView.findViewById(R.id.vcAlternateVintage);
        this.button = rootView.findViewById(R.id.button);
        this.vcBuyButton = rootView.findViewById(R.id.vcBuyButton);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityEngagementBinding inflate(LayoutInflater inflater) {
        // The same as the three-argument form, with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static ActivityEngagementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false even when a parent is given, so the parent's layout
        // params apply to the root; adding it to the parent happens separately below.
        View root = inflater.inflate(R.layout.activity_engagement, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout or the cast throws; ids missing from it leave their fields
     * null.
     */
    public static ActivityEngagementBinding bind(View rootView) {
        return new ActivityEngagementBinding((LinearLayout) rootView);
    }
}
