/*
 * Replaces one carousel's wines with a fetched list and redraws the store; onFetched may run on
 * any thread, because the redraw is always posted to the main looper.
 */
package app.market;

import android.os.Handler;
import android.os.Looper;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

import ok.StoreClient;
import sections.SectionController;

/** Receives a carousel's wines (carousel index) and shows them on the main thread. */
public class StoreFetchCallback {
    public final MerchandizingStore store;
    public final int index;
    public final StoreClient client;

    public StoreFetchCallback(MerchandizingStore store, int index, StoreClient client) {
        this.store = store;
        this.index = index;
        this.client = client;
    }

    public void onFetched(List<Vintage> vintages) {
        SectionController carousel = store.getCarousel(index);
        // No carousel at this index means there is nothing to fill, so no redraw is posted either.
        if (carousel == null) {
            return;
        }
        synchronized (carousel) {
            carousel.vintages.clear();
            carousel.vintages.addAll(vintages);
        }
        new Handler(Looper.getMainLooper()).post(store::refreshItems);
    }
}
