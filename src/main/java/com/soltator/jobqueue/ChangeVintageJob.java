/*
 * Sends a local UserVintage's vintage id to the server as a vintage change. The constructor keeps
 * only the row id, and run reloads that row so the request carries whatever vintage id is stored
 * when the job executes. A VintagesUpdatedEvent follows a 2xx reply.
 */
package com.soltator.jobqueue;

import android.util.Log;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;

import pj.DaoSession;

import events.VintagesUpdatedEvent;

import java.util.Collections;

import app.jobs.BaseJob;

/**
 * Changes the associated vintage of a specific UserVintage.
 */
public class ChangeVintageJob extends BaseJob {
    public static final String TAG = ChangeVintageJob.class.getSimpleName();
    public Long userVintageId;

    public ChangeVintageJob(UserVintage userVintage) {
        super("queue1", 5);

        // Without an id the job is still built, but userVintageId stays null.
        if(userVintage.getId() == null){
            Log.w(TAG, "id is null !");
            return;
        }

        userVintageId = userVintage.getId();
    }

    @Override
    public void run() throws Throwable {
        UserVintage userVintage = DaoSession.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Id.eq(userVintageId)).unique();

        // A removed row or a row with no vintage id ends the job without a request.
        if(userVintage == null || userVintage.getVintage_id() == null){
            return;
        }

        ChangeVintageUserVintageBody requestBody = new ChangeVintageUserVintageBody(userVintage.getVintage_id());

        int statusCode = getService().changeVintageUserVintage(userVintage.getId(), requestBody).execute().code();
        // Any status outside 200–299 throws, which hands the run to the queue's failure handling
        // and skips the update event.
        if(statusCode < 200 || statusCode >= 300){
            throw new IllegalStateException("Change vintage request failed with status " + statusCode);
        }

        postEvent(new VintagesUpdatedEvent(Collections.singletonList(userVintage)));
    }
}
