/*
 * Reads the signed-in user's wish-list rows for one vintage from the local database, and checks a
 * vintage against such rows. A row counts as wish-listed only when its wishlisted_at is set, in
 * both methods.
 */
package app.support;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

import pj.DaoSession;

/**
 * The signed-in user's wish list as kept in the local database.
 */
public final class WishListHelper {

    private WishListHelper() {
    }

    /** The user's wish-listed entries of the vintage. */
    public static List<UserVintage> getLocalWishList(Long vintageId) {
        // All three conditions must hold: the current user's rows, for this vintage, with a
        // wish-list time. An empty list means the vintage is not wish-listed.
        return DaoSession.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                        UserVintageDao.Properties.Vintage_id.eq(vintageId),
                        UserVintageDao.Properties.Wishlisted_at.isNotNull())
                .list();
    }

    public static boolean isInWishList(List<UserVintage> wishList, Vintage vintage) {
        for (UserVintage userVintage : wishList) {
            // The wishlisted_at test is repeated, so a list that was not filtered that way still
            // gives the right answer. An empty list gives false.
            if (vintage.getId().equals(userVintage.getVintage_id()) && userVintage.getWishlisted_at() != null) {
                return true;
            }
        }
        return false;
    }
}
