/*
 * Gives typed references to the views of the vintage details screen that code works with. inflate
 * creates the tree and passes it to bind; bind casts the root and finds nineteen views by id,
 * handing all twenty to the private constructor, which itself finds two more from the root: the
 * match chip and the nested rating buttons binding. Every field is final, so a binding stays tied
 * to the one tree it was built from, and a new inflate gives a new binding.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.soltator.views.FlurpView;
import soltator.web.app.R;

/** View binding of R.layout.activity_vintage_details, written by hand. */
public final class ActivityVintageDetailsBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final RecyclerView recyclerView;
    public final ImageView headerImage;
    public final ImageView wineImage;
    public final View imageOverlay;
    public final View toolbarBackground;
    public final Toolbar toolbar;
    public final View ratingGuide;
    public final TextView ratingExplanation;
    public final View rateLayout;
    public final RatingBar ratingBar;
    public final TextView ratePrompt;
    public final View userRatingLayout;
    public final TextView userRatedText;
    public final TextView userRatingText;
    public final ImageView userAvatar;
    public final ImageView ratingIcon;
    public final FlurpView babyFlurp;
    public final FrameLayout challengeLayout;
    public final FrameLayout campaignContainer;
    public final TextView matchChip;
    /**
     * Binding of the included rating buttons, built from the view with id rating_buttons rather
     * than from a separate inflate, so its views belong to this same tree.
     */
    public final soltator.web.app.databinding.RatingButtonsBinding ratingButtons;

    private ActivityVintageDetailsBinding(FrameLayout rootView, RecyclerView recyclerView, ImageView headerImage, ImageView wineImage, View imageOverlay, View toolbarBackground, Toolbar toolbar, View ratingGuide, TextView ratingExplanation, View rateLayout, RatingBar ratingBar, TextView ratePrompt, View userRatingLayout, TextView userRatedText, TextView userRatingText, ImageView userAvatar, ImageView ratingIcon, FlurpView babyFlurp, FrameLayout challengeLayout, FrameLayout campaignContainer) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.headerImage = headerImage;
        this.wineImage = wineImage;
        this.imageOverlay = imageOverlay;
        this.toolbarBackground = toolbarBackground;
        this.toolbar = toolbar;
        this.ratingGuide = ratingGuide;
        this.ratingExplanation = ratingExplanation;
        this.rateLayout = rateLayout;
        this.ratingBar = ratingBar;
        this.ratePrompt = ratePrompt;
        this.userRatingLayout = userRatingLayout;
        this.userRatedText = userRatedText;
        this.userRatingText = userRatingText;
        this.userAvatar = userAvatar;
        this.ratingIcon = ratingIcon;
        this.babyFlurp = babyFlurp;
        this.challengeLayout = challengeLayout;
        this.campaignContainer = campaignContainer;
        // These two are looked up here instead of in bind, after every other field is set;
        // findViewById returns null when the id is absent, and the field then holds null.
        this.matchChip = rootView.findViewById(R.id.match_chip);
        // The nested binding's own bind receives whatever view carries this id, so the buttons it
        // exposes are children of that included view.
        this.ratingButtons = soltator.web.app.databinding.RatingButtonsBinding.bind(rootView.findViewById(R.id.rating_buttons));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Form with no parent: the root gets no parent layout params and is not added anywhere.
     */
    public static ActivityVintageDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVintageDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the add happens below, so the root is added
        // at most once and attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_vintage_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityVintageDetailsBinding bind(View rootView) {
        // The root must be a FrameLayout or the cast throws ClassCastException, and each child
        // cast is checked the same way; an id with no view yields null, which casts without error.
        return new ActivityVintageDetailsBinding((FrameLayout) rootView,
                (RecyclerView) rootView.findViewById(R.id.recycler_view),
                (ImageView) rootView.findViewById(R.id.header_image),
                (ImageView) rootView.findViewById(R.id.wine_image),
                (View) rootView.findViewById(R.id.image_overlay),
                (View) rootView.findViewById(R.id.toolbar_background),
                (Toolbar) rootView.findViewById(R.id.toolbar),
                (View) rootView.findViewById(R.id.rating_guide),
                (TextView) rootView.findViewById(R.id.rating_explanation),
                (View) rootView.findViewById(R.id.rate_layout),
                (RatingBar) rootView.findViewById(R.id.rating_bar),
                (TextView) rootView.findViewById(R.id.rate_prompt),
                (View) rootView.findViewById(R.id.user_rating_layout),
                (TextView) rootView.findViewById(R.id.user_rated_text),
                (TextView) rootView.findViewById(R.id.user_rating_text),
                (ImageView) rootView.findViewById(R.id.user_avatar),
                (ImageView) rootView.findViewById(R.id.rating_icon),
                (FlurpView) rootView.findViewById(R.id.baby_flurp),
                (FrameLayout) rootView.findViewById(R.id.challenge_layout),
                (FrameLayout) rootView.findViewById(R.id.campaign_container));
    }
}
