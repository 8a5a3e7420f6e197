/*
 * Stores the ratings in a single transaction. Success is marked only after the delete and every
 * insert finish, so if any of them throws, endTransaction in the finally block rolls back and the
 * user's previous rows stay intact.
 */
package app.support;

import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.restmanager.vivinomodels.UserRatedGrapeBackend;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import pj.DaoSession;

/** Replaces the stored grape ratings of a user with the given backend ratings. */
public class UserGrapeRatings {

    public static void saveRatings(long userId, List<UserRatedGrapeBackend> jsonGrapes) {
        DaoSession.beginTransaction();
        try {
            QueryBuilder<UserRatedGrape> qbSize = DaoSession.getUserRatedGrapeDao().queryBuilder();
            qbSize.where(UserRatedGrapeDao.Properties.UserId.eq(userId));
            // An empty list therefore leaves the user with no stored grape ratings. A null list
            // throws in the loop and is rolled back.
            qbSize.buildDelete().executeDeleteWithoutDetachingEntities();

            for (UserRatedGrapeBackend jsonGrape : jsonGrapes) {
                UserRatedGrape dbGrape = new UserRatedGrape(userId, jsonGrape.grapeId, jsonGrape.levelId,
                        jsonGrape.ratingsAverage, jsonGrape.ratingsCount);
                DaoSession.getUserRatedGrapeDao().insertOrReplace(dbGrape);
            }
            DaoSession.setTransactionSuccessful();
        } finally {
            DaoSession.endTransaction();
        }
    }

}
