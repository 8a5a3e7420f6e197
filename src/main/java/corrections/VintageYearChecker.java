package corrections;

import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * Which year a corrected user vintage shows.
 */
public final class VintageYearChecker {

    /** True when the vintage's own year stands because the corrections give no year. */
    public static boolean isOverridden(UserVintage userVintage) {
        return userVintage.getLocal_corrections() == null
                || TextUtils.isEmpty(userVintage.getLocal_corrections().getVintage_year());
    }
}
