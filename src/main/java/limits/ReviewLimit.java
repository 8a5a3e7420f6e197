package limits;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ReviewDao;

import pj.DaoSession;

/**
 * How many reviews a user without an account may keep; past that, sharing waits for sign-up.
 */
public final class ReviewLimit {

    public static final int REVIEWS_WITHOUT_ACCOUNT = 10;

    public static boolean isReached() {
        if (CoreApplication.instance.isLoggedIn()) {
            return false;
        }
        return DaoSession.getReviewDao().queryBuilder()
                .where(ReviewDao.Properties.UserId.eq(CoreApplication.getCurrentUserId()))
                .count() >= REVIEWS_WITHOUT_ACCOUNT;
    }
}
