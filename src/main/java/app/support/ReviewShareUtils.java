package app.support;

import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.Date;

import pj.DaoSession;

/**
 * The signed-in user's wine entries as the review, profile and share screens need them.
 */
public final class ReviewShareUtils {

    /** How many labels the user has scanned. */
    public static int countScans(long userId) {
        return (int) DaoSession.getLabelScanDao().queryBuilder().where(LabelScanDao.Properties.User_id.eq(userId)).count();
    }

    /** How many wines the user has entries for. */
    public static long getWineCount(long userId) {
        return DaoSession.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.User_id.eq(userId)).count();
    }

    /** Whether the entry, or without one any of the user's entries of the vintage, is on the wishlist. */
    public static boolean isWishlisted(UserVintage userVintage, Vintage vintage) {
        if (userVintage != null) {
            return userVintage.getWishlisted_at() != null;
        }
        return vintage != null && DaoSession.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                        UserVintageDao.Properties.Vintage_id.eq(vintage.getId()),
                        UserVintageDao.Properties.Wishlisted_at.isNotNull())
                .count() > 0;
    }

    /** A new stored entry of the signed-in user for a scanned label. */
    public static UserVintage forLabelScan(LabelScan labelScan, Long vintageId) {
        UserVintage userVintage = newEntry(vintageId);
        userVintage.setLocal_label_id(labelScan.getLocal_id());
        DaoSession.getUserVintageDao().insert(userVintage);
        return userVintage;
    }

    /** A new stored entry of the signed-in user for a vintage. */
    public static UserVintage forVintage(Long vintageId) {
        UserVintage userVintage = newEntry(vintageId);
        DaoSession.getUserVintageDao().insert(userVintage);
        return userVintage;
    }

    private static UserVintage newEntry(Long vintageId) {
        UserVintage userVintage = new UserVintage();
        userVintage.setUser_id(CoreApplication.getCurrentUserId());
        userVintage.setVintage_id(vintageId);
        userVintage.setCreated_at(new Date());
        return userVintage;
    }

    /** The wine's name and the vintage's year, e.g. "Reserva 2015"; "" without a stored vintage. */
    public static String getVintageText(UserVintage userVintage) {
        Vintage vintage = userVintage.getLocal_vintage();
        if (vintage == null || vintage.getLocal_wine() == null) {
            return "";
        }
        String name = vintage.getLocal_wine().getName();
        return vintage.getYear() == null ? name : name + " " + vintage.getYear();
    }

    /** The entry's picture: the user's label photo, else the vintage's image; null without either. */
    public static Uri getImage(UserVintage userVintage) {
        LabelScan labelScan = userVintage.getLabelScan();
        if (labelScan != null && labelScan.getImage_id() != null) {
            return Uri.parse(UriResolver.toSchemeUri(labelScan.getImage_id()));
        }
        return VintageUtils.getImageUri(userVintage.getLocal_vintage());
    }

    /** Stores an entry the server sent, with its review; a row with the same local id is replaced. */
    public static void saveUserVintage(UserVintageBackend userVintage) {
        storeUserVintage(userVintage, true);
    }

    /**
     * Stores an entry the server sent. With withReview its review is stored too (over the local
     * copy of the same server review) and the entry points at it.
     */
    public static void storeUserVintage(UserVintageBackend userVintage, boolean withReview) {
        Review review = userVintage.review;
        if (withReview && review != null) {
            if (review.getId() != null) {
                Review stored = DaoSession.getReviewDao().queryBuilder().where(ReviewDao.Properties.Id.eq(review.getId())).unique();
                if (stored != null) {
                    review.setLocal_id(stored.getLocal_id());
                }
            }
            DaoSession.getReviewDao().insertOrReplace(review);
            userVintage.setLocal_review(review);
        }
        // A server entry already stored keeps its local row.
        if (userVintage.getLocal_id() == null && userVintage.getId() != null) {
            UserVintage stored = DaoSession.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Id.eq(userVintage.getId())).unique();
            if (stored != null) {
                userVintage.setLocal_id(stored.getLocal_id());
            }
        }
        // The row keeps what only the device links to (its label photo, place, price, correction and
        // drinking window rows) and its dates (added, label scanned) where the server's answer has none.
        UserVintage stored = userVintage.getLocal_id() != null ? DaoSession.getUserVintageDao().load(userVintage.getLocal_id()) : null;
        if (stored != null && stored != userVintage) {
            if (userVintage.getLocal_label_id() == null) userVintage.setLocal_label_id(stored.getLocal_label_id());
            if (userVintage.getScan_location_id() == null) userVintage.setScan_location_id(stored.getScan_location_id());
            if (userVintage.getPrice_id() == null) userVintage.setPrice_id(stored.getPrice_id());
            if (userVintage.getLocal_corrections_id() == null) userVintage.setLocal_corrections_id(stored.getLocal_corrections_id());
            if (userVintage.getDrinking_window_id() == null) userVintage.setDrinking_window_id(stored.getDrinking_window_id());
            if (userVintage.getCreated_at() == null) userVintage.setCreated_at(stored.getCreated_at());
            if (userVintage.getScanned_at() == null) userVintage.setScanned_at(stored.getScanned_at());
        }
        DaoSession.getUserVintageDao().insertOrReplace(userVintage);
    }
}
