package labels;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.text.NumberFormat;

import pj.DaoSession;

import com.soltator.restmanager.vivinomodels.LabelScanBackend;

/**
 * Label scan look-ups for the cellar screens, and the texts of a user's wine entries.
 */
public final class PreferenceKeys {

    public static app.support.VideoFileCache getFileCache(android.content.Context context) {
        return new app.support.VideoFileCache(context);
    }

    /**
     * A label scan matched to this vintage, or null when there is none.
     */
    public static LabelScan findLabelScan(Vintage vintage) {
        return DaoSession.getLabelScanDao().queryBuilder()
                .where(LabelScanDao.Properties.Vintage_id.eq(vintage.getId()))
                .limit(1).unique();
    }

    /** Stores a new label scan of the user and returns it with its local id. */
    /**
     * Stores a label scan the server sent: the row with its server id is updated, else a new row
     * is made. Returns the row's local id.
     */
    public static long saveLabelScan(LabelScanBackend backend) {
        LabelScan labelScan = backend.id == null ? null
                : DaoSession.getLabelScanDao().queryBuilder().where(LabelScanDao.Properties.Id.eq(backend.id)).unique();
        if (labelScan == null) {
            labelScan = new LabelScan();
            labelScan.setId(backend.id);
            labelScan.setUser_id(CoreApplication.getCurrentUserId());
        }
        labelScan.setVintage_id(backend.vintage_id);
        labelScan.setMatch_status(backend.match_status);
        labelScan.setMatch_message(backend.match_message);
        return DaoSession.getLabelScanDao().insertOrReplace(labelScan);
    }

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
        if (userVintage.getLocal_price() == null) {
            return "";
        }
        Float amount = userVintage.getLocal_price().getAmount();
        return amount == null ? "" : NumberFormat.getCurrencyInstance(CoreApplication.locale).format(amount);
    }
}
