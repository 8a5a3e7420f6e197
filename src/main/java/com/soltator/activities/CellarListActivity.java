/*
 * A wine list restricted to vintages the user holds in the cellar, ordered by cellar count with
 * the most bottles first.
 */
package com.soltator.activities;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import org.json.JSONObject;

/**
 * The wines in the user's cellar, most bottles first.
 */
public class CellarListActivity extends BaseWineListActivity {

    @Override
    public String getSortKey() {
        return "my_cellar";
    }

    @Override
    public String getFilterKey() {
        return "UV." + UserVintageDao.Properties.Cellar_count.columnName + " DESC";
    }

    @Override
    public boolean shouldShowFilters() {
        return true;
    }

    @Override
    public String buildLatestVintageClause() {
        // Keeps the base latest-vintage condition and adds a cellar count above zero, so wines
        // with no bottles drop out.
        return super.buildLatestVintageClause() + " AND UV." + UserVintageDao.Properties.Cellar_count.columnName + " > 0";
    }

    @Override
    public void onFacebookUserData(JSONObject object, boolean logout) {
    }
}
