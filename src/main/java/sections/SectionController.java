package sections;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks3.UiTaskRunnable;
import app.market.MerchandizingStore;
import ok.StoreClient;

/** One wine carousel of the market: its title, its wines and where they come from. */
public class SectionController {
    public final MerchandizingStore store;
    public final int index;
    public final String title;
    public final StoreClient client;
    public final List<Vintage> vintages = new ArrayList<>();

    public SectionController(MerchandizingStore store, int index, String title, StoreClient client) {
        this.store = store;
        this.index = index;
        this.title = title;
        this.client = client;
    }

    /** Drops the wines shown and reads them again in the background (after a signal changed what fits). */
    public synchronized void reset() {
        vintages.clear();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new UiTaskRunnable(store, client, index));
        executor.shutdown();
    }
}
