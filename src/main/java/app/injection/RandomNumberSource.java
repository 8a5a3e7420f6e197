package app.injection;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import java.util.List;
import java.util.Random;

import pj.DaoSession;

/**
 * The signed-in user's counts read from the local database for the profile, and the number an
 * engagement card's title shows.
 */
public final class RandomNumberSource {
    /** How many of the user's newest scans the profile reads first. */
    public static final int initialOffset = 50;

    private static final Random random = new Random();

    /** A number from 1 to 10. */
    public static int nextNumber() {
        return 1 + random.nextInt(10);
    }

    /** Ratings and followings as the server last counted them (0 when unknown). */
    public static int[] getCounts() {
        User user = DaoSession.getUserDao().load(CoreApplication.getCurrentUserId());
        UserStatistics statistics = user != null ? user.getUserStatistics() : null;
        if (statistics == null) {
            return new int[]{0, 0};
        }
        return new int[]{statistics.getRatings_count() != null ? statistics.getRatings_count() : 0,
                statistics.getFollowings_count() != null ? statistics.getFollowings_count() : 0};
    }

    public static int getRatingCount() {
        return (int) DaoSession.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                        UserVintageDao.Properties.Review_id.isNotNull()).count();
    }

    public static int getWishlistCount() {
        return (int) DaoSession.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                        UserVintageDao.Properties.Wishlisted_at.isNotNull()).count();
    }

    /** The user's wines, newest first. */
    public static List<UserVintage> getVintages() {
        return DaoSession.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()))
                .orderDesc(UserVintageDao.Properties.Created_at).list();
    }

    /** The text followed by the my-wines query's computed column name. */
    public static String columnExpression(String text, UserVintageUnified.CustomColumns column) {
        return text + column.name();
    }
}
