/*
 * Sets up the rate and wishlist buttons for a wine vintage. updateRatingDisplay finds the user's
 * rating, first from the local review and otherwise from the database. It then picks the button
 * text, reports the rating to the callback and stores it in the rating and hasRating fields.
 * bindButtons attaches the click handlers.
 */
package app.support;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ToggleButton;

import com.google.android.material.button.MaterialButton;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.views.ReviewViewHelper;

import app.callbacks.CallbackDispatcher;
import pj.DaoSession;
import app.wine.detail.ActionClickListener;
import app.wine.detail.ReviewSection;
import app.wine.detail.WishlistClickListener;

import java.util.List;

import soltator.web.app.R;
import soltator.web.app.databinding.RatingButtonsBinding;

public class RatingButtonHelper {

    /**
     * The rating last shown, or null; written by updateRatingDisplay.
     */
    public Float rating;
    public boolean hasRating;

    public interface RatingCallback {
    }

    public void updateRatingDisplay(RatingButtonsBinding holder, UserVintage userVintage, Vintage vintage, RatingCallback callback) {
        // When the tweak is not 1 the row is hidden and nothing else runs, so rating and hasRating
        // keep their previous values.
        if (RemoteConfigTweaks.getInstance().getLongTweak(FeatureFlag.decimal_rating) != 1L) {
            holder.root.setVisibility(8);
            return;
        }

        this.rating = null;

        // Only a local review with a user id counts. A local rating of 0 is non-null, so it skips
        // the database lookup below and ends as "add your rating".
        if (userVintage != null) {
            Review review = userVintage.getLocal_review();
            Long userId = null;
            if (review != null) {
                userId = review.getUserId();
            }

            if (userId != null) {
                this.rating = review.getRating();
            }
        }

        Float rating2 = null;
        String string = null;

        // The lookup runs only when no local rating was found and a vintage is known. It takes at
        // most one review by the current user whose vintage belongs to the same wine.
        if (vintage != null && this.rating == null) {
            long wineId = vintage.getWine_id();
            long vintageId = vintage.getId();

            long id = CoreApplication.getCurrentUserId();

            QueryBuilder iVar = DaoSession.getReviewDao().queryBuilder();
            iVar.where(ReviewDao.Properties.UserId.eq(id), new WhereCondition[0]);
            Join fVar = iVar.join(ReviewDao.Properties.VintageId, Vintage.class, VintageDao.Properties.Id);
            fVar.where(VintageDao.Properties.Wine_id.eq(wineId), new WhereCondition[0]);

            Integer num = 1;
            if (num != null) {
                iVar.limit(num);
            }

            // Reviews of this exact vintage first, then the newest ones
            StringBuilder sb = new StringBuilder("CASE WHEN J1.");
            sb.append(VintageDao.Properties.Id.columnName);
            sb.append(" = ");
            sb.append(vintageId);
            sb.append(" THEN 1 ELSE 2 END, T.");
            sb.append(ReviewDao.Properties.Created_at.columnName);
            sb.append(" DESC");

            // Example: with reviews of 2015 and 2018 of this wine, viewing 2018 returns the 2018
            // review even if the 2015 one is newer; viewing 2020 returns whichever of the two was
            // created last.
            iVar.orderRaw(sb.toString());

            List<Review> reviews = iVar.list();
            Review review;
            if (!reviews.isEmpty()) {
                review = reviews.get(0);
            } else {
                review = null;
            }

            if (review != null) {
                String s = review.getReview_vintage().getYear();
                // The year is kept only when the review is for another year of this wine, so a
                // non-empty string means rating2 came from a different vintage.
                if (s.equals(vintage.getYear()) || "".equals(s)) {
                    s = null;
                }
                rating2 = review.getRating();
                string = s;
            }
        }

        MaterialButton button = holder.rateButton;

        if ((rating != null && rating.floatValue() != 0.0f) || (rating2 != null && rating2.floatValue() != 0.0f)) {
            this.hasRating = true;
            button.setIcon(ReviewViewHelper.getGradientDecimalIcon(button.getContext()));
            // Here the rating comes from another vintage: the button asks to rate this vintage by
            // its year, the callback gets that rating with the other year, and the rating field
            // stays null.
            if (!TextUtils.isEmpty(string) && rating2 != null && rating2.floatValue() != 0.0f) {
                if (!TextUtils.isEmpty(vintage.getYear())) {
                    button.setText(button.getContext().getString(R.string.rate_vintage, new Object[]{vintage.getYear()}));
                } else {
                    button.setText(R.string.rate_again);
                }
                // The callback must be a CallbackDispatcher; any other RatingCallback fails the
                // cast.
                if (callback != null) {
                    ((CallbackDispatcher) callback).showRating(rating2, string);
                }
            } else {
                // The local rating wins unless it is null or zero, and the chosen value is stored
                // back into the rating field.
                Float existing = rating;
                if (existing == null || existing.floatValue() == 0.0f) {
                    existing = rating2;
                }
                button.setText(R.string.rate_again);
                rating = existing;
                if (callback != null) {
                    ((CallbackDispatcher) callback).showRating(existing, null);
                }
            }
        } else {
            button.setText(R.string.add_your_rating);
            button.setIcon(ReviewViewHelper.getGradientDecimalIcon(button.getContext()));
            button.setIconTint(null);
            button.setStrokeColorResource(R.color.smoke);
            this.hasRating = false;
            if (callback != null) {
                ((CallbackDispatcher) callback).showRating(null, null);
            }
        }

        holder.root.setVisibility(0);

        if (vintage == null) {
            holder.wishlistToggle.setVisibility(8);
        } else {
            holder.wishlistToggle.setVisibility(0);
        }

        boolean added = ReviewShareUtils.isWishlisted(userVintage, vintage);
        holder.wishlistToggle.setChecked(added);
    }

    /**
     * The rate button's maximum width is lifted so its text is not capped.
     */
    public void bindButtons(RatingButtonsBinding holder, UserVintage userVintage, Vintage vintage, Long state, ReviewSection.ReviewHolder reviewHolder) {
        holder.wishlistToggle.setOnClickListener(new WishlistClickListener(this, 500L, holder, userVintage, vintage, state));
        holder.rateButton.setMaxWidth(Integer.MAX_VALUE);
        holder.rateButton.setOnClickListener(new ActionClickListener(reviewHolder));
    }

}
