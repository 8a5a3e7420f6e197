package app.database;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jobqueue.LoadUserWineDataJob;

import pj.DaoSession;

/**
 * What the kill switch's restore does to the local data: drop the user's wines and the cached
 * entities, then load the user's wines from the backend again.
 */
public final class DatabaseHelper {

    /** Whose data the restore is for. */
    public static final class Session {
        public final long userId;

        Session(long userId) {
            this.userId = userId;
        }
    }

    private DatabaseHelper() {
    }

    public static Session getSession() {
        return new Session(CoreApplication.getCurrentUserId());
    }

    public static void clearUserData(long userId) {
        DaoSession.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.User_id.eq(userId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void clearCache() {
        DaoSession.getSession().clear();
    }

    public static void restoreUserData(long userId) {
        CoreApplication.jobManager.addJobInBackground(new LoadUserWineDataJob(userId));
    }
}
