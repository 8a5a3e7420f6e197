package support;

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
            DaoSession.getUserWineStyleDao().queryBuilder().where(UserWineStyleDao.Properties.User_id.eq(userId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            for (UserWineStyleBackend style : styles) {
                style.setUser_id(userId);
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
