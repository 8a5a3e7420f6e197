/*
 * Builds a list of at most ten best-rated vintages for one winery. fetchWineryBestRated downloads
 * the winery's best-rated vintages, saves them in one transaction, fetches their price
 * availability when withRatings is set, then reloads the saved rows and keeps those that have a
 * wine, an availability entry and a ratings average. run posts the resulting WineryResponse on the
 * default EventBus, and a cancel posts JobFailedEvent with the winery id.
 */
package com.soltator.jobqueue;

import app.support.PriceAvailabilityHelper;
import app.support.VintageUtils;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import pj.DaoSession;

import events.WineryResponse;

import failures.JobFailedEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import comparators.FlavorComparator;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches best rated wines for a specific winery.
 */
public class WineryBestRatedJob extends NetworkJob {
    public static final int ZERO = 0;
    public Long userId;
    public final long wineryId;
    public final boolean withRatings;

    public WineryBestRatedJob(final long userId, final long wineryId, boolean withRatings) {
        super(2, WineryBestRatedJob.class.getSimpleName());

        this.userId  = userId;
        this.wineryId = wineryId;
        this.withRatings = withRatings;
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        EventBus.getDefault().post(new JobFailedEvent(wineryId, 3));
    }

    @Override
    public void run() throws Throwable {
        WineryResponse result = fetchWineryBestRated();

        if(result != null) {
            EventBus.getDefault().post(result);
        }
    }

    /**
     * Returns null on a non-2xx reply, which run treats as nothing to post; exceptions from the
     * request or from storage propagate to the queue.
     */
    public WineryResponse fetchWineryBestRated() throws Throwable{
        Response<List<VintageBackend>> listResponse =
                getService().getWineryBestRated(wineryId).execute();

        if (listResponse.isSuccessful()) {
            final List<VintageBackend> vintages = listResponse.body();

            List<Long> vintageIds = new ArrayList<>();

            // Without setTransactionSuccessful the finally block ends the transaction uncommitted,
            // so one failing save stores none of the vintages.
            DaoSession.beginTransaction();
            try {
                for (VintageBackend vintage : vintages) {
                    VintageUtils.saveVintage(vintage, false);
                    vintageIds.add(vintage.getId());
                }

                DaoSession.setTransactionSuccessful();
            } finally {
                DaoSession.endTransaction();
            }

            PriceAvailabilityResponse priceAvailabilityResponse = null;

            if (withRatings) {
                List<Long> availabilityIds = new ArrayList<>();
                for (VintageBackend vintage : vintages) {
                    availabilityIds.add(vintage.getId());
                }

                priceAvailabilityResponse = PriceAvailabilityHelper.fetchPriceAvailabilities(availabilityIds);
            }

            List<Vintage> topRated = new ArrayList<>();

            // The in query does not keep the server's order, so the sort below decides the final
            // order.
            List<Vintage> dbVintages = DaoSession.getVintageDao()
                    .queryBuilder().where(VintageDao.Properties.Id.in(vintageIds)).list();

            if(dbVintages != null) {
                for (Vintage vintage : dbVintages) {
                    // With withRatings false no availability is fetched, the response stays null,
                    // and every vintage fails this check, so the list is empty.
                    if (VintageUtils.findWine(vintage) != null && priceAvailabilityResponse != null) {
                        Map<Long, PriceAvailabilityBackend> availabilityBackendMap = priceAvailabilityResponse.vintages;
                        if(availabilityBackendMap != null && availabilityBackendMap.containsKey(vintage.getId())){
                            if(vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_average() != null) {
                                topRated.add(vintage);
                            }
                        }
                    }
                }
                // After sorting with FlavorComparator the list is cut to its first ten; with 14
                // matches, entries 0 through 9 are kept, copied into a new list rather than left
                // as a view of the longer one.
                Collections.sort(topRated, FlavorComparator.COMPARATOR);
                if (topRated.size() > 10) {
                    topRated = new ArrayList<>(topRated.subList(0, 10));
                }
            }

            WineryResponse response = new WineryResponse(wineryId);
            response.vintages = topRated;
            response.userId = userId;

            return response;
        }

        return null;
    }
}
