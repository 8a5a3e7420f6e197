/*
 * Runs one of two startup paths of VintageDetailsViewModel on a background thread. Mode 0 starts
 * from the owner's user vintage: it refreshes that record from the server, then fetches and loads
 * the vintage it points to. Any other mode starts from the owner's vintage, fetches it, releases
 * loadLatch and loads it.
 */
package app.viewmodels;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.support.ReviewShareUtils;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.retrofit.ApiClient;

import retrofit2.Response;

import java.io.IOException;

public final class VintageSyncRunnable implements Runnable {
    public final int mode;
    public final VintageDetailsViewModel owner;

    @Override
    public final void run() {
        int intId = this.mode;
        VintageDetailsViewModel vintageDetailsViewModel;
        switch (intId) {
            case 0:
                vintageDetailsViewModel = this.owner;
                UserVintage userVintage = vintageDetailsViewModel.userVintage;
                try {
                    // Requires a non-null userVintage; the server copy is requested only when the
                    // record has a server id, and an IOException skips straight to loading
                    // details.
                    if (userVintage.getId() != null) {
                        Response response = ApiClient.getInstance().getRestInterface().getUserVintage(userVintage.getId().longValue(), Boolean.TRUE).execute();
                        if (response.isSuccessful()) {
                            // storeUserVintage writes the server copy, and refresh then reloads
                            // the entity in place; a refresh failure is reported to Crashlytics
                            // without stopping the run.
                            ReviewShareUtils.storeUserVintage((UserVintageBackend) response.body(), true);
                            // Reload the local entity after the backend copy has been stored
                            try {
                                userVintage.refresh();
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    }
                } catch (IOException e2) {
                }
                // The fetch needs the vintage's server id, so it is skipped when the user vintage
                // has none, while the local load below still runs.
                if (vintageDetailsViewModel.userVintage.getVintage_id() != null) {
                    vintageDetailsViewModel.fetchVintageDetails(vintageDetailsViewModel.userVintage.getVintage_id());
                }
                // The second argument is true only when the user vintage has no local corrections;
                // this mode does not count down loadLatch.
                vintageDetailsViewModel.loadVintageDetails(vintageDetailsViewModel.userVintage.getLocal_vintage(), vintageDetailsViewModel.userVintage.getLocal_corrections() == null);
                return;
            default:
                vintageDetailsViewModel = this.owner;
                vintageDetailsViewModel.fetchVintageDetails(vintageDetailsViewModel.vintage.getId());
                // The latch is released before loadVintageDetails runs, not after it.
                vintageDetailsViewModel.loadLatch.countDown();
                vintageDetailsViewModel.loadVintageDetails(vintageDetailsViewModel.vintage, true);
                return;
        }
    }

    public VintageSyncRunnable(VintageDetailsViewModel vintageDetailsViewModel, int i) {
        this.mode = i;
        this.owner = vintageDetailsViewModel;
    }
}
