/*
 * Downloads a winery's wines, passing the inStock flag to the request, stores them in one
 * transaction and posts WineryWinesUpdatedEvent. Cancellation posts JobFailedEvent with the winery
 * id instead.
 */
package com.soltator.jobqueue;

import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.retrofit.ApiClient;

import pj.DaoSession;

import events.WineryWinesUpdatedEvent;

import failures.JobFailedEvent;

import java.util.List;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

import app.support.VintageUtils;

/**
 * Fetches wines from a specific winery.
 */
public class WineryWinesJob extends NetworkJob {
    public final boolean inStock;
    public final long wineryId;

    public WineryWinesJob(final long wineryId, boolean inStock) {
        super(2, WineryWinesJob.class.getSimpleName());

        this.wineryId = wineryId;
        this.inStock = inStock;
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        EventBus.getDefault().post(new JobFailedEvent(wineryId, 3));
    }

    @Override
    public void run() throws Throwable {
        Response<List<WineBackend>> listResponse =
                ApiClient.getInstance().getService()
                        .getWineryWines(wineryId, inStock, 0).execute();

        // A non-2xx reply ends the job with no event.
        if (listResponse.isSuccessful()) {
            final List<WineBackend> vintages = listResponse.body();

            DaoSession.beginTransaction();
            try {
                // Each wine is stored first and then updated with this job's winery id, so the
                // stored row ends up with the requested winery whatever the reply carried.
                for (WineBackend vintage : vintages) {
                    VintageUtils.storeWine(vintage, false);
                    vintage.setWinery_id(wineryId);
                    vintage.update();
                }

                // A failure in any store leaves all of them uncommitted, and the exception skips
                // the event.
                DaoSession.setTransactionSuccessful();
            } finally {
                DaoSession.endTransaction();
            }

            EventBus.getDefault().post(new WineryWinesUpdatedEvent(wineryId));
        }
    }
}
