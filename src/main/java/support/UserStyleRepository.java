package support;

import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;

import java.util.List;

import pj.DaoSession;

/**
 * The wine styles a user has rated, as the server counts them.
 */
public final class UserStyleRepository {

    /**
     * Replaces all stored styles of userId in one transaction; if anything throws, the old rows
     * stay.
     */
    public static void saveStyles(long userId, List<UserWineStyleBackend> styles) {
        DaoSession.beginTransaction();
        try {
            // The old styles' rank rows go with them.
            for (UserWineStyle old : DaoSession.getUserWineStyleDao().queryBuilder().where(UserWineStyleDao.Properties.User_id.eq(userId)).list()) {
                if (old.getRanking_country_id() != null) DaoSession.getRankingDao().deleteByKey(old.getRanking_country_id());
                if (old.getRanking_friends_id() != null) DaoSession.getRankingDao().deleteByKey(old.getRanking_friends_id());
            }
            DaoSession.getUserWineStyleDao().queryBuilder().where(UserWineStyleDao.Properties.User_id.eq(userId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            for (UserWineStyleBackend style : styles) {
                style.setUser_id(userId);
                // The user's ranks in the style are rows of their own (the profile's top styles read the country rank).
                if (style.rankings != null && style.rankings.country != null) {
                    style.setRanking_country_id(DaoSession.getRankingDao().insert(style.rankings.country));
                }
                if (style.rankings != null && style.rankings.friends != null) {
                    style.setRanking_friends_id(DaoSession.getRankingDao().insert(style.rankings.friends));
                }
                DaoSession.getUserWineStyleDao().insert(style);
                if (style.style != null) {
                    DaoSession.getWineStyleDao().insertOrReplace(style.style);
                }
            }
            DaoSession.setTransactionSuccessful();
        } finally {
            DaoSession.endTransaction();
        }
    }
}
