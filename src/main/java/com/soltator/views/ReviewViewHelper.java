package com.soltator.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import pj.DaoSession;

/**
 * Shared looks of ratings and reviewers: the rating colors and the reviewer's name, picture and
 * featured badge.
 */
public final class ReviewViewHelper {
    /** Rating colors, from the lowest band (below 3.0) to the highest (4.0 and up). */
    static final int[] RATING_COLORS = {0xFFB0B0B0, 0xFFE0A030, 0xFFC0392B, 0xFF7B1F3A};

    private ReviewViewHelper() {
    }

    public static int getColorForRating(float rating) {
        if (rating >= 4.0f) {
            return RATING_COLORS[3];
        } else if (rating >= 3.5f) {
            return RATING_COLORS[2];
        } else if (rating >= 3.0f) {
            return RATING_COLORS[1];
        }
        return RATING_COLORS[0];
    }

    public static ColorStateList getIconTintForRating(float rating) {
        return ColorStateList.valueOf(getColorForRating(rating));
    }

    /** The round icon of an unrated wine: every rating color, low to high. */
    public static Drawable getGradientDecimalIcon(Context context) {
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        GradientDrawable icon = new GradientDrawable(GradientDrawable.Orientation.BL_TR, RATING_COLORS);
        icon.setShape(GradientDrawable.OVAL);
        icon.setSize(size, size);
        return icon;
    }

    /**
     * Shows the author of the review: alias (when a name view is given), profile picture, and the
     * featured badge for featured users.
     */
    public static void setUserNameAndBadge(Long reviewLocalId, TextView userName, ImageView profileImage, ImageView featuredImage) {
        Review review = reviewLocalId == null ? null : DaoSession.getReviewDao().load(reviewLocalId);
        User user = review == null || review.getUserId() == null ? null : DaoSession.getUserDao().load(review.getUserId());
        if (userName != null) {
            userName.setText(user != null ? user.getAlias() : null);
        }
        if (profileImage != null) {
            RequestCreator request = user != null && user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null
                    ? Picasso.get().load(user.getWineImage().getVariation_small_square())
                    : Picasso.get().load((android.net.Uri) null);
            request.placeholder(PicassoHelper.getUserPlaceholderImage());
            request.transform(PicassoHelper.profileImageTransformation);
            request.into(profileImage);
        }
        if (featuredImage != null) {
            featuredImage.setVisibility(user != null && Boolean.TRUE.equals(user.getIs_featured()) ? View.VISIBLE : View.GONE);
        }
    }
}
