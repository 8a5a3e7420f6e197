/*
 * Sets up the shared wine list for the wish list: its own sort key, newest wish-listed first,
 * filters shown, and a latest-vintage clause narrowed to wish-listed entries.
 */
package com.soltator.activities;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import org.json.JSONObject;

/**
 * The wines on the user's wish list, latest first.
 */
public class MyWishlistActivity extends BaseWineListActivity {

    @Override
    public String getSortKey() {
        return "my_wishlist";
    }

    @Override
    public String getFilterKey() {
        return "UV." + UserVintageDao.Properties.Wishlisted_at.columnName + " DESC";
    }

    @Override
    public boolean shouldShowFilters() {
        return true;
    }

    @Override
    public String buildLatestVintageClause() {
        // The extra condition drops every entry whose wish-list time is null, that is, one never
        // wish-listed.
        return super.buildLatestVintageClause() + " AND UV." + UserVintageDao.Properties.Wishlisted_at.columnName + " IS NOT NULL";
    }

    @Override
    public void onFacebookUserData(JSONObject object, boolean logout) {
    }
}
