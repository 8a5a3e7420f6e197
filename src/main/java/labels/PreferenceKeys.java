package labels;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.text.NumberFormat;

import pj.DaoSession;

/**
 * Label scan look-ups for the cellar screens, and the texts of a user's wine entries.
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

    /** Stores a new label scan of the user and returns it with its local id. */
    public static LabelScan createLabelScan(long userId, String imageId, Long vintageId, MatchStatus matchStatus) {
        LabelScan labelScan = new LabelScan();
        labelScan.setUser_id(userId);
        labelScan.setImage_id(imageId);
        labelScan.setVintage_id(vintageId);
        labelScan.setMatch_status(matchStatus);
        DaoSession.getLabelScanDao().insert(labelScan);
        return labelScan;
    }

    /** The wine's name of the entry, or "" when its vintage or wine is not stored. */
    public static String wineTitle(UserVintage userVintage) {
        Vintage vintage = userVintage.getLocal_vintage();
        return vintage == null || vintage.getLocal_wine() == null || vintage.getLocal_wine().getName() == null ? "" : vintage.getLocal_wine().getName();
    }

    /** The price the user entered, in the currency of the app's locale. */
    public static String formatPrice(UserVintage userVintage) {
        Float amount = userVintage.getLocal_price().getAmount();
        return amount == null ? "" : NumberFormat.getCurrencyInstance(CoreApplication.locale).format(amount);
    }
}
