/*
 * Narrows the profile band's candidates to vintages the current user reviewed at FAVOURITE_RATING
 * or above. Loading, price filtering and display are inherited from ProfileBand unchanged.
 */
package app.bands;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;

import java.util.ArrayList;
import java.util.List;

import filters.FilterGroupBase;
import pj.DaoSession;

/** "Restock your favourites" on the profile: the wines the user rated 4 or more that can be bought where they are. */
public class RestockBand extends ProfileBand {
    /**
     * Inclusive lower bound: a 4.0 review qualifies, a 3.5 does not.
     */
    public static final float FAVOURITE_RATING = 4f;

    public RestockBand(FilterGroupBase group, FragmentActivity activity, FragmentManager fragmentManager) {
        super(group, activity, fragmentManager);
    }

    @Override
    public List<Long> findVintageIds() {
        // Newest reviews first by creation time, at most MAX_WINES reviews. Several reviews of one
        // vintage therefore leave fewer ids.
        List<Review> reviews = DaoSession.getReviewDao().queryBuilder()
                .where(ReviewDao.Properties.UserId.eq(CoreApplication.getCurrentUserId()), ReviewDao.Properties.Rating.ge(FAVOURITE_RATING))
                .orderDesc(ReviewDao.Properties.Created_at).limit(MAX_WINES).list();
        List<Long> vintageIds = new ArrayList<>();
        for (Review review : reviews) {
            // Null ids are dropped and each vintage is kept once, at the place of its newest
            // qualifying review.
            if (review.getVintageId() != null && !vintageIds.contains(review.getVintageId())) {
                vintageIds.add(review.getVintageId());
            }
        }
        return vintageIds;
    }
}
