package support;

import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;

import java.util.List;

import pj.DaoSession;

/** The user's wine styles (ratings per style) on this device, replaced by what the server sent. */
public final class UserStyleRepository {
    private UserStyleRepository() {
    }

    public static void saveStyles(long userId, List<UserWineStyleBackend> styles) {
        DaoSession.beginTransaction();
        try {
            DaoSession.getUserWineStyleDao().queryBuilder().where(UserWineStyleDao.Properties.User_id.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
            for (UserWineStyleBackend style : styles) {
                style.setId(null);
                style.setUser_id(userId);
                DaoSession.getUserWineStyleDao().insert(style);
            }
            DaoSession.setTransactionSuccessful();
        } finally {
            DaoSession.endTransaction();
        }
        DaoSession.getUserWineStyleDao().detachAll();
    }
}
