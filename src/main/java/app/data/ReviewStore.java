package app.data;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import pj.DaoSession;

/**
 * Keeps a review the server sent as a Review row, tied to its author, user vintage and activity.
 */
public final class ReviewStore {

    private ReviewStore() {
    }

    /** With overwrite false, a review already stored under the server's id is kept as it is. */
    public static Review store(ReviewBackend backend, long userId, Long userVintageId, boolean overwrite) {
        Review stored = backend.getId() == null ? null
                : DaoSession.getReviewDao().queryBuilder().where(ReviewDao.Properties.Id.eq(backend.getId())).unique();
        if (stored != null && !overwrite) {
            return stored;
        }
        Review review = new Review(stored != null ? stored.getLocal_id() : null, backend.getId(), userId, backend.getVintageId(),
                userVintageId, backend.activity != null ? backend.activity.id : backend.getActivityId(), backend.getRating(), backend.getNote(), backend.getCreated_at());
        DaoSession.getReviewDao().insertOrReplace(review);
        return review;
    }
}
