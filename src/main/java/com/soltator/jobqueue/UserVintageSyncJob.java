/*
 * Requests the current user's entries for vintageId and hands each one to
 * ReviewShareUtils.saveUserVintage in the order the reply lists them. A failed or empty reply
 * stores nothing and throws nothing, so the job ends without a retry.
 */
package com.soltator.jobqueue;

import app.support.ReviewShareUtils;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.List;

import retrofit2.Response;

/** Fetches the current user's ratings of one vintage and stores them. */
public class UserVintageSyncJob extends NetworkJob {
    public final long vintageId;

    public UserVintageSyncJob(long vintageId) {
        super(2, UserVintageSyncJob.class.getSimpleName());
        this.vintageId = vintageId;
    }

    @Override
    public void run() throws Throwable {
        Response<List<UserVintageBackend>> response = getService().getUserVintagesOfVintage(CoreApplication.getCurrentUserId(), vintageId).execute();
        if (response.isSuccessful() && response.body() != null) {
            for (UserVintageBackend userVintage : response.body()) {
                ReviewShareUtils.saveUserVintage(userVintage);
            }
        }
    }
}
