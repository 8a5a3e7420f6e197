/*
 * Builds a region page in two stages. loadContent first creates the detail and stats view models
 * over the shared sections container, then requests the region by objectId from the REST service.
 * A successful reply with a body sets the page title to the region name. It then hands the
 * callback and the response to a TaskRunnable on a background thread. Failed calls, error replies
 * and empty bodies change nothing on the page.
 */
package com.soltator.marketsection.activities;

import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.retrofit.ApiClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.pagedetail.RegionDetailViewModel;
import app.pagedetail.RegionStatsViewModel;
import market.callbacks.TaskRunnable;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A wine region's page: its parent or sub-regions, its counts and its grapes.
 */
public class RegionPageDetailActivity extends PageDetailBaseActivity {
    public RegionDetailViewModel regionDetailViewModel;
    public RegionStatsViewModel regionStatsViewModel;

    /** The region read from the server is stored, then shown. */
    public static class RegionCallback implements Callback<RegionBackend> {
        public final RegionPageDetailActivity outer;

        public RegionCallback(RegionPageDetailActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onResponse(Call<RegionBackend> call, Response<RegionBackend> response) {
            if (response.isSuccessful() && response.body() != null) {
                outer.setPageTitle(response.body().getName(), null);
                // A new single-thread executor is made for each reply. shutdown() still lets the
                // submitted task finish, and then the thread ends.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new TaskRunnable(this, response));
                executor.shutdown();
            }
        }

        @Override
        public void onFailure(Call<RegionBackend> call, Throwable cause) {
        }
    }

    @Override
    public String getPageType() {
        return "Region";
    }

    @Override
    public void loadContent() {
        // The view models are created before the request is enqueued, so they already exist when
        // any reply arrives.
        regionDetailViewModel = new RegionDetailViewModel(this, sectionsContainer);
        regionStatsViewModel = new RegionStatsViewModel(this, sectionsContainer);
        ApiClient.getInstance().getService().getRegion(objectId).enqueue(new RegionCallback(this));
    }
}
