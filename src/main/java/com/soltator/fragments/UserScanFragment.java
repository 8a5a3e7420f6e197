/*
 * Shows the photo of a label the user scanned, loaded from the "user_labeL_uri" argument, above
 * text that depends on whether the scan was rated. It relies on VintageBaseFragment.onViewCreated
 * having set model first, then loads the UserVintage and Review for that model. An unrated scan
 * shows its scan date and a rate button. A rated scan shows the review date, a see-review link,
 * and either a rating chip alone or the note text with the rating chip set into its first line.
 */
package com.soltator.fragments;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.support.MentionHelper;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import pj.DaoSession;

import java.text.DateFormat;
import java.util.ArrayList;

import signals.SignalsHelper;

import soltator.web.app.R;

import app.ui.listeners.UserScanClickListener;

public class UserScanFragment extends VintageBaseFragment {
    public static final int LOG_LEVEL = 0;

    public UserScanFragment() {
        // The layout id goes to the base constructor, which inflates it.
        super(R.layout.fragment_user_scan);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The early returns come after super.onViewCreated, so the wish-list button and checkout
        // view are already set up even when no image is shown.
        if (getArguments() == null) {
            return;
        }

        Uri laberUri = getArguments().getParcelable("user_labeL_uri");
        if (laberUri == null) {
            return;
        }

        ImageView userScan = view.findViewById(R.id.user_scan);
        TextView actionDate = view.findViewById(R.id.action_date);
        MaterialButton rateItNow = view.findViewById(R.id.rate_it_now);
        Chip yourRating = view.findViewById(R.id.your_rating);
        TextView seeReview = view.findViewById(R.id.see_review);
        TextView review = view.findViewById(R.id.review);
        Chip reviewRating = view.findViewById(R.id.review_rating);

        // The transformations run in list order: grey background first, then white border.
        ArrayList transformations = new ArrayList<>();
        transformations.add(PicassoHelper.greyBackgroundTransformation);
        transformations.add(PicassoHelper.whiteBorderTransformation);
        RequestCreator request = Picasso.get().load(laberUri);
        request.noFade();
        request.placeholder(R.drawable.thumbnail_placeholder_square);
        request.error(R.drawable.thumbnail_placeholder_square);
        request.transform(transformations);
        // fit waits until the ImageView has a size, and centerInside keeps the whole label visible
        // inside it.
        request.fit();
        request.centerInside();
        request.into(userScan, null);

        // model is null when the "model" argument was absent, and then only the image is shown.
        if (model != null) {
            UserVintage userVintage = DaoSession.getUserVintageDao().load(model.userVintageId);
            Review rev = DaoSession.getReviewDao().load(model.reviewId);
            if (userVintage != null && userVintage.getScanned_at() != null) {
                String scanDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(userVintage.getScanned_at());
                // A scan with no review id has not been rated. The listener is created with code 0
                // for rating, and code 1 is used below for opening the review.
                if (userVintage.getReview_id() == null) {
                    actionDate.setText(getString(R.string.you_scanned_it_on, scanDate));
                    rateItNow.setIcon(ReviewViewHelper.getGradientDecimalIcon(getContext()));
                    rateItNow.setVisibility(View.VISIBLE);
                    rateItNow.setOnClickListener(new UserScanClickListener(this, 0));
                } else if (rev != null) {
                    String reviewDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(rev.getCreated_at());
                    actionDate.setText(getString(R.string.you_rated_it_on, reviewDate));
                    seeReview.setVisibility(View.VISIBLE);
                    seeReview.setOnClickListener(new UserScanClickListener(this, 1));
                    float userRating = rev.getRating();
                    String userRatingString = TextUtils.getRatingString(userRating);
                    // An empty or null note shows only the rating chip, with its icon and stroke
                    // tinted for that rating.
                    if (android.text.TextUtils.isEmpty(rev.getNote())) {
                        ColorStateList colorStateList = ReviewViewHelper.getIconTintForRating(userRating);
                        yourRating.setChipIconTint(colorStateList);
                        yourRating.setChipStrokeColor(colorStateList);
                        yourRating.setText(userRatingString);
                        yourRating.setVisibility(View.VISIBLE);
                    } else {
                        // Each NOTE_PATTERN match is replaced by its first capture group before
                        // mention formatting runs. The text is then read back so the span keeps
                        // that formatting.
                        review.setText(SignalsHelper.NOTE_PATTERN.matcher(rev.getNote()).replaceAll("$1"));
                        MentionHelper.getInstance().setMentionText(review, false);
                        CharSequence processedText = review.getText();
                        SpannableString spannableString = new SpannableString(processedText);
                        reviewRating.setText(userRatingString);
                        // measure(0, 0) asks for the chip's natural, unconstrained width, because
                        // the chip has not been laid out yet.
                        reviewRating.measure(0, 0);
                        float w = reviewRating.getMeasuredWidth();
                        // Indent the first line so the text flows around the rating chip
                        int m = (int) (ViewUtils.dipToPixelNew(getContext(), 4.0F) + w);

                        // A LeadingMarginSpan over the first character indents the whole
                        // paragraph's first line by m and the following lines by 0. Example: a
                        // chip 100 px wide plus 4 dp at density 2 (8 px) gives a 108 px first-line
                        // indent.
                        spannableString.setSpan(new LeadingMarginSpan.Standard(m, 0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        review.setText(spannableString);
                        review.setVisibility(View.VISIBLE);
                        reviewRating.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
