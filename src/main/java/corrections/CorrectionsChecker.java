package corrections;

import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.Corrections;
import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * Whether a user vintage's own corrections are used in place of the matched wine's names.
 */
public final class CorrectionsChecker {

    /** Corrections that give neither a winery nor a wine name are not used. */
    public static boolean isDisabled(UserVintage userVintage) {
        Corrections corrections = userVintage.getLocal_corrections();
        return corrections == null
                || TextUtils.isEmpty(corrections.getWinery_name()) && TextUtils.isEmpty(corrections.getWine_name());
    }
}
