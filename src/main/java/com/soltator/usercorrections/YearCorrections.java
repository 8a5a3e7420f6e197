package com.soltator.usercorrections;

import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.Corrections;
import com.soltator.databasemanager.vivinomodels.UserVintage;

/** Whether the year the user corrected is the vintage's year now (or no year was corrected). */
public final class YearCorrections {

    private YearCorrections() {
    }

    public static boolean isApplied(UserVintage userVintage) {
        Corrections corrections = userVintage.getLocal_corrections();
        if (corrections == null || TextUtils.isEmpty(corrections.getVintage_year())) {
            return true;
        }
        return userVintage.getLocal_vintage() != null && corrections.getVintage_year().equals(userVintage.getLocal_vintage().getYear());
    }
}
