package com.soltator.jobqueue;

import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * Sends a changed user vintage to the server: a new one is added, a known one updated.
 */
public class UpdateUserVintageJob extends SyncUserVintageJob {

    public UpdateUserVintageJob(UserVintage userVintage) {
        super(userVintage);
    }

    public UpdateUserVintageJob(UserVintage userVintage, boolean created, boolean withLabel) {
        super(userVintage);
    }
}
