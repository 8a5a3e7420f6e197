/*
 * Reports whether the user's winery-name correction equals the winery name now reached through the
 * entry's vintage and wine; an absent or empty correction counts as applied.
 */
package com.soltator.usercorrections;

import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.Corrections;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

/** Whether the winery name the user corrected is what the wine shows now (or nothing was corrected). */
public final class WineryCorrections {

    private WineryCorrections() {
    }

    public static boolean isApplied(UserVintage userVintage) {
        Corrections corrections = userVintage.getLocal_corrections();
        // No correction, or an empty winery name in it, means nothing to check, so the result is
        // true.
        if (corrections == null || TextUtils.isEmpty(corrections.getWinery_name())) {
            return true;
        }
        Vintage vintage = userVintage.getLocal_vintage();
        // Any missing link from vintage to wine to winery gives false. The comparison is exact and
        // case-sensitive, so "Chateau X" and "chateau x" differ.
        return vintage != null && vintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_winery() != null
                && corrections.getWinery_name().equals(vintage.getLocal_wine().getLocal_winery().getName());
    }
}
