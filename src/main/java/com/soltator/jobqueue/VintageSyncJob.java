/*
 * Requests one vintage's details, passing the stored pref_key_state preference (null when unset)
 * alongside fixed flags, and saves a successful reply with VintageUtils.saveVintage. A failed or
 * empty reply stores nothing and throws nothing.
 */
package com.soltator.jobqueue;

import app.support.VintageUtils;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;

import retrofit2.Response;

/** Fetches a vintage's details (prices, top lists, highlights, statistics) and stores them. */
public class VintageSyncJob extends NetworkJob {
    public final long vintageId;

    public VintageSyncJob(long vintageId, int priority) {
        // Priority comes from the caller, so one vintage can be fetched ahead of others.
        super(priority, VintageSyncJob.class.getSimpleName());
        this.vintageId = vintageId;
    }

    @Override
    public void run() throws Throwable {
        Response<VintageBackend> response = getService().getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true,
                null, null, CoreApplication.instance.getPreferences().getString("pref_key_state", null), true).execute();
        if (response.isSuccessful() && response.body() != null) {
            VintageUtils.saveVintage(response.body(), false);
        }
    }
}
