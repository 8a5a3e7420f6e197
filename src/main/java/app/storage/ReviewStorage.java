package app.storage;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.support.ActivityNavigator;

/**
 * Stores reviews fetched from the backend, with their authors, in the local database.
 */
public final class ReviewStorage {

    private ReviewStorage() {
    }

    /**
     * userVintageId, when given, ties the review to the user's vintage; replaceUser stores the author
     * again even when the user is already stored.
     */
    public static void saveReview(ReviewBackend reviewBackend, rj.DaoSession session, Long userVintageId, boolean replaceUser) {
        if (userVintageId != null) {
            reviewBackend.setUser_vintage_id(userVintageId);
        }
        if (reviewBackend.user != null) {
            reviewBackend.setUserId(reviewBackend.user.getId());
            if (replaceUser || session.getUserDao().load(reviewBackend.user.getId()) == null) {
                ActivityNavigator.saveUser(reviewBackend.user);
            }
        }
        session.getReviewDao().insertOrReplace((Review) reviewBackend);
    }
}
