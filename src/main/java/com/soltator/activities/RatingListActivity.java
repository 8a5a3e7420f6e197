/*
 * Sorts this list under the key "my_ratings" and orders rows by the user vintage's created-at
 * column, newest first, with the filters shown. It narrows the inherited latest-vintage clause to
 * entries whose review id is not null.
 */
package com.soltator.activities;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import org.json.JSONObject;

/**
 * The wines the user rated, latest first.
 */
public class RatingListActivity extends BaseWineListActivity {

    @Override
    public String getSortKey() {
        return "my_ratings";
    }

    @Override
    public String getFilterKey() {
        return "UV." + UserVintageDao.Properties.Created_at.columnName + " DESC";
    }

    @Override
    public boolean shouldShowFilters() {
        return true;
    }

    @Override
    public String buildLatestVintageClause() {
        return super.buildLatestVintageClause() + " AND UV." + UserVintageDao.Properties.Review_id.columnName + " IS NOT NULL";
    }

    @Override
    public void onFacebookUserData(JSONObject object, boolean logout) {
    }
}
