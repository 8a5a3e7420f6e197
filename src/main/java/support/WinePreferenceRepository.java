package support;

import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import java.util.List;

import pj.DaoSession;

/** The user's wine preferences on this device, replaced by the profile the server sent. */
public final class WinePreferenceRepository {
    private WinePreferenceRepository() {
    }

    public static void saveProfile(long userId, WinePreferenceProfileBackend profile) {
        DaoSession.beginTransaction();
        try {
            DaoSession.getUserWinePreferenceDao().queryBuilder().where(UserWinePreferenceDao.Properties.UserId.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
            save(userId, profile.interested, WinePreferenceGroup.INTERESTED);
            save(userId, profile.uninterested, WinePreferenceGroup.UNINTERESTED);
            DaoSession.setTransactionSuccessful();
        } finally {
            DaoSession.endTransaction();
        }
        DaoSession.getUserWinePreferenceDao().detachAll();
    }

    private static void save(long userId, List<UserWinePreferenceBackend> preferences, WinePreferenceGroup group) {
        if (preferences == null) {
            return;
        }
        for (UserWinePreferenceBackend preference : preferences) {
            TypeOf typeOf = "inferred".equalsIgnoreCase(preference.typeOf) ? TypeOf.INFERRED : TypeOf.DECLARED;
            DaoSession.getUserWinePreferenceDao().insert(new UserWinePreference(null, userId, preference.objectId, preference.objectTypeId, group, typeOf, Source.NOT_APPLICABLE));
        }
    }
}
