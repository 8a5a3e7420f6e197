/*
 * Handles picking a place in the scanned-at screen. When the caller is the price screen or the
 * screen only provides data, the place's local id is returned and the screen closes. Otherwise the
 * place becomes the scan location of the screen's user vintage. If none exists, one is created
 * first and seeded from the current user's other records of the same vintage. The click then posts
 * an event, queues sync jobs, tracks analytics and returns the user vintage's local id.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jobqueue.SyncUserVintageLocationJob;
import com.soltator.jobqueue.UpdateUserVintageJob;

import app.actions.QueryHelper;
import app.actions.VintageConditions;

import labels.PreferenceKeys;

import org.greenrobot.greendao.query.QueryBuilder;

import org.greenrobot.greendao.Property;

import pj.DaoSession;

import events.CellarRecordRemovedEvent;

import analytics.Analytics;

import java.util.Date;

public class PlaceAddClickListener implements View.OnClickListener {
    public final Place place;
    public final ScannedAtOfflineActivity.PlaceViewHolder holder;

    public PlaceAddClickListener(ScannedAtOfflineActivity.PlaceViewHolder holder, Place place) {
        this.holder = holder;
        this.place = place;
    }

    @Override
    public void onClick(View view) {
        // Price-screen callers only get the place's local id under "localLocationId"; nothing is
        // written to the database.
        if ("AddPriceActivity".equalsIgnoreCase(holder.activity.fromSource)) {
            Intent i = new Intent();
            i.putExtra("localLocationId", place.getLocal_id());
            holder.activity.setResult(Activity.RESULT_OK, i);
            holder.activity.finish();
            return;
        }

        ScannedAtOfflineActivity activity = holder.activity;

        if (activity.provideData) {
            Intent i = new Intent();
            i.putExtra("localLocationId", place.getLocal_id());
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
        } else {
            // Read before the null branch assigns a new object, so it records whether this click
            // created the user vintage; the update-job check below depends on it.
            boolean needsUpdate = activity.userVintage == null;

            if (activity.userVintage == null) {
                // No user vintage yet, create one.
                activity.userVintage = new UserVintage();
                activity.userVintage.setUser_id(CoreApplication.getCurrentUserId());
                activity.userVintage.setLocal_vintage(activity.vintage);
                activity.userVintage.setCreated_at(new Date());

                if (activity.labelScan != null) {
                    activity.userVintage.setLocal_label_id(activity.labelScan.getLocal_id());
                } else {
                    // With no scan on the screen, a label scan is obtained from PreferenceKeys
                    // with only the user id, so the new record still gets a local label id.
                    LabelScan labelScan = PreferenceKeys.createLabelScan(CoreApplication.getCurrentUserId(), null, null, null);
                    activity.userVintage.setLocal_label_id(labelScan.getLocal_id());
                }

                if (activity.vintage != null) {
                    activity.userVintage.setVintage_id(activity.vintage.getId());

                    // Finds any record of the current user for this vintage with a wishlist date;
                    // count() runs first so unique() is reached only on a match, and limit(1)
                    // keeps it to one row.
                    QueryBuilder<UserVintage> query = DaoSession.getUserVintageDao().queryBuilder();
                    query.where(androidx.emoji2.text.CurrentUserCondition.of(UserVintageDao.Properties.User_id),
                            VintageConditions.vintageCondition(activity.vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Wishlisted_at.isNotNull());
                    if (query.count() > 0) {
                        query.limit(1);
                        activity.userVintage.setWishlisted_at(query.unique().getWishlisted_at());
                    }

                    query = DaoSession.getUserVintageDao().queryBuilder();
                    query.where(androidx.emoji2.text.CurrentUserCondition.of(UserVintageDao.Properties.User_id),
                            VintageConditions.vintageCondition(activity.vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Cellar_count.gt(0));
                    // Picks the record with the largest positive cellar count, sorted descending
                    // and limited to one, so the new record starts with that count.
                    UserVintage userVintageWithCellarCount = (UserVintage) QueryHelper.runQuery(query, " DESC", new Property[]{UserVintageDao.Properties.Cellar_count}, 1);
                    if (userVintageWithCellarCount != null) {
                        activity.userVintage.setCellar_count(userVintageWithCellarCount.getCellar_count());
                    }
                }

                // Stored before the scan location is set; the update() below then writes the
                // location to this row.
                DaoSession.getUserVintageDao().insertOrReplace(activity.userVintage);
            }

            activity.userVintage.setScan_location_id(place.getLocal_id());
            activity.userVintage.update();

            // Posted for every place selection, whether the record is new or existing.
            org.greenrobot.eventbus.EventBus.getDefault().post(new CellarRecordRemovedEvent(activity.userVintage.getLocal_id()));

            /* A newly created user vintage without vintage_id is also queued for an update job.*/
            if (needsUpdate && activity.userVintage.getVintage_id() == null) {
                // Runs only for a record created on this click that still has no vintage_id, for
                // example when the screen had no vintage.
                CoreApplication.jobManager.addJobInBackground(new UpdateUserVintageJob(activity.userVintage, true, true));
            }

            // Location sync goes through the activity's job manager, while the update job above
            // uses the application-wide one.
            activity.jobManager.addJobInBackground(new SyncUserVintageLocationJob(activity.userVintage));
            Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_ACTIVATION_ADDED_PLACE,
                    "selection", "added new",
                    "name", place.getName(),
                    "eventOccurences", Analytics.getOccurrences(Analytics.AnalyticsEvent.WINE_ACTIVATION_ADDED_PLACE));

            Intent i = new Intent();
            // The result key differs from the "localLocationId" used by the other branches.
            i.putExtra("LOCAL_USER_VINTAGE_ID", activity.userVintage.getLocal_id());

            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
        }
    }
}
