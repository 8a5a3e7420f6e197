package labels;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import database.DaoSession;

/**
 * Label scan look-ups for the cellar screens.
 */
public final class PreferenceKeys {

    /**
     * The label scan of one of the user's rows for this vintage that has a label, or null.
     */
    public static LabelScan findLabelScan(Vintage vintage) {
        UserVintage userVintage = DaoSession.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.Vintage_id.eq(vintage.getId()),
                        UserVintageDao.Properties.Local_label_id.isNotNull())
                .limit(1).unique();
        return userVintage != null ? userVintage.getLabelScan() : null;
    }
}
