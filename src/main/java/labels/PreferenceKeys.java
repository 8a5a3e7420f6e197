package labels;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import database.DaoSession;

/**
 * Label scan look-ups for the cellar screens.
 */
public final class PreferenceKeys {

    /**
     * A label scan matched to this vintage, or null when there is none.
     */
    public static LabelScan findLabelScan(Vintage vintage) {
        return DaoSession.getLabelScanDao().queryBuilder()
                .where(LabelScanDao.Properties.Vintage_id.eq(vintage.getId()))
                .limit(1).unique();
    }
}
