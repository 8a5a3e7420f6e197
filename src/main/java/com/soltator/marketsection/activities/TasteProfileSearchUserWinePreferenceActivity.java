/*
 * Adds to the signal search one object looked up by searchTypeId: after the base setup has read
 * the kind and id, onCreate loads that object's name for the title and queries the current user's
 * preferences for that id. Only when such a preference exists is the remove button shown and
 * wired, with the first match handed to ActionClickListener. The getters give the tracking event,
 * type and page, plus an ID key whose value is the object's id.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.marketsection.R;

import java.util.List;

import analytics.Analytics;
import app.support.ActionClickListener;
import pj.DaoSession;

/**
 * One of the user's wine preferences (extras "taste profile search type" and its id, type_of):
 * its name, and Remove, which deletes it and closes with RESULT_OK.
 */
public class TasteProfileSearchUserWinePreferenceActivity extends TasteProfileSearchSignalBaseActivity {
    public String preferenceName;
    public UserWinePreference preference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate sets searchType and searchTypeId, which the switch below reads.
        super.onCreate(savedInstanceState);
        // The name is loaded by id: the name search returns only its first RESULT_LIMIT objects.
        switch (searchType) {
            case "grape":
                Grape grape = DaoSession.getGrapeDao().load(searchTypeId);
                // An id with no row leaves the name null, and that null becomes the title.
                preferenceName = grape != null ? grape.getName() : null;
                break;
            case "region":
                Region region = DaoSession.getRegionDao().load(searchTypeId);
                preferenceName = region != null ? region.getName() : null;
                break;
            default:
                WineStyle style = DaoSession.getWineStyleDao().load(searchTypeId);
                preferenceName = style != null ? style.getName() : null;
                break;
        }
        // Filters by the current user and the object id; when several rows match, the first one
        // returned is the one handed to the remove listener.
        List<UserWinePreference> preferences = DaoSession.getUserWinePreferenceDao().queryBuilder()
                .where(UserWinePreferenceDao.Properties.UserId.eq(CoreApplication.getCurrentUserId()),
                        UserWinePreferenceDao.Properties.ObjectId.eq(searchTypeId)).list();
        View remove = findViewById(R.id.remove_button);
        // With no matching preference the remove button keeps the visibility the layout gives it
        // and gets no listener.
        if (!preferences.isEmpty()) {
            preference = preferences.get(0);
            remove.setVisibility(View.VISIBLE);
            remove.setOnClickListener(new ActionClickListener(this, preference));
        }
        setTitle(preferenceName);
    }

    @Override
    public Analytics.AnalyticsEvent getShowEvent() {
        return Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW;
    }

    @Override
    public Analytics.AnalyticsEvent getActionEvent() {
        return Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION;
    }

    @Override
    public String getTrackingTypeName() {
        // The raw search kind, such as "grape", is the Type value in every event this screen
        // sends.
        return searchType;
    }

    public Analytics.AnalyticsEvent getTrackingEvent() {
        return getActionEvent();
    }

    public String getTrackingType() {
        return searchType;
    }

    public String getExtraTrackingKey() {
        return "ID";
    }

    /**
     * Paired with the "ID" key above, this adds the object's id to the tracked event.
     */
    public Object getExtraTrackingValue() {
        return searchTypeId;
    }

    public String getTrackingPage() {
        return "Taste profile";
    }
}
