/*
 * Runs one winery-related load for VintageDetailsViewModel on a background thread, chosen by mode,
 * and then counts down the owner's loadLatch. Mode 0 fetches the winery's best-rated results and
 * posts them; any other mode runs WineryReviewsJob inline. A Throwable from either job is logged
 * under the tag b0 and the latch is still released.
 */
package app.viewmodels;

import android.util.Log;

import events.WineryResponse;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jobqueue.WineryBestRatedJob;
import com.soltator.jobqueue.WineryReviewsJob;

public final class WineVintageRunnable implements Runnable {
    public final int mode;
    public final VintageDetailsViewModel owner;
    public final Vintage vintage;
    public final Wine wine;

    @Override
    public final void run() {
        int intId = this.mode;
        VintageDetailsViewModel vintageDetailsViewModel;
        Vintage vintage;
        Wine wine;
        switch (intId) {
            case 0:
                vintageDetailsViewModel = this.owner;
                vintage = this.vintage;
                wine = this.wine;
                long vintageId = vintage.getId();
                // These reads sit outside the try, so an exception from them skips the latch
                // countdown; the winery id is unboxed to a long.
                long wineryId = wine.getWinery_id();
                try {
                    WineryResponse value = new WineryBestRatedJob(vintageId, wineryId, true).fetchWineryBestRated();
                    // A null result posts nothing, leaving ratingsLiveData as it was.
                    if (value != null) {
                        vintageDetailsViewModel.ratingsLiveData.postValue(value);
                    }
                } catch (Throwable t) {
                    Log.e("b0", "Throwable", t);
                }
                vintageDetailsViewModel.loadLatch.countDown();
                return;
            default:
                vintageDetailsViewModel = this.owner;
                vintage = this.vintage;
                wine = this.wine;
                // As in mode 0, the ids are read before the try.
                long vintageId2 = vintage.getId();
                long wineId = wine.getId();
                long wineryId2 = wine.getWinery_id();
                try {
                    // The job runs on this thread; this branch posts nothing itself.
                    new WineryReviewsJob(vintageId2, wineryId2, wineId).run();
                } catch (Throwable t2) {
                    Log.e("b0", "Throwable", t2);
                }
                vintageDetailsViewModel.loadLatch.countDown();
                return;
        }
    }

    public WineVintageRunnable(VintageDetailsViewModel vintageDetailsViewModel, Vintage vintage, Wine wine, int i) {
        this.mode = i;
        this.owner = vintageDetailsViewModel;
        this.vintage = vintage;
        this.wine = wine;
    }
}
