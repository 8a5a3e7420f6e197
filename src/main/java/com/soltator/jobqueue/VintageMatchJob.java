/*
 * Requests how well vintageId matches the current user, then writes the percentage and status,
 * with the vintage id, through insertOrReplace. A failed or empty reply leaves whatever was stored
 * before.
 */
package com.soltator.jobqueue;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MatchPercentageBackend;

import pj.DaoSession;

import retrofit2.Response;

/** Fetches how well a vintage matches the current user's taste and stores it. */
public class VintageMatchJob extends NetworkJob {
    public final long vintageId;

    public VintageMatchJob(Vintage vintage) {
        super(2, VintageMatchJob.class.getSimpleName());
        // Reads the id at construction, so the job keeps no reference to the Vintage itself.
        this.vintageId = vintage.getId();
    }

    @Override
    public void run() throws Throwable {
        Response<MatchPercentageBackend> response = getService().getMatchPercentage(CoreApplication.getCurrentUserId(), vintageId).execute();
        if (response.isSuccessful() && response.body() != null) {
            DaoSession.getMatchPercentageDao().insertOrReplace(new MatchPercentage(vintageId, response.body().matchPercentage, response.body().status));
        }
    }
}
