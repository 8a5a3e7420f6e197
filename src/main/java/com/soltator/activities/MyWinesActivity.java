package com.soltator.activities;

import android.os.Bundle;

import app.actions.ClickHandler;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * The user's wines, latest first by default; the button opens the camera to add one.
 */
public class MyWinesActivity extends BaseWineListActivity {

    @Override
    public String getSortKey() {
        return "my_wines";
    }

    /** The order of the latest wines sort: newest first. */
    @Override
    public String getFilterKey() {
        return "UV." + UserVintageDao.Properties.Created_at.columnName + " DESC";
    }

    @Override
    public boolean shouldShowFilters() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.fab).setOnClickListener(new ClickHandler(this));
    }

    @Override
    public void onFacebookUserData(JSONObject object, boolean logout) {
    }
}
