/*
 * Takes the price-availability response for one page of search results, copies each vintage's
 * price found in it into that result's prices map, then, on the main handler, copies those prices
 * onto the adapter's matching rows and redraws the list. A null response or a null vintages map
 * leaves everything unchanged.
 */
package prices;

import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.List;

import app.support.PriceAvailabilityHelper;
import winelist.WineListItem;
import winesearch.SearchResultItem;
import winesearch.WineSearchLoader;

/**
 * Adds the prices fetched for a page of search results to its rows and redraws the list.
 */
public class PriceAvailabilityCallback implements PriceAvailabilityHelper.PriceAvailabilityListener {
    public final SearchAllSoltatorFragment fragment;
    public final long page;
    public final List<WineSearchLoader.SearchResult> results;

    public PriceAvailabilityCallback(SearchAllSoltatorFragment fragment, long page, List<WineSearchLoader.SearchResult> results) {
        this.fragment = fragment;
        this.page = page;
        this.results = results;
    }

    @Override
    public void onPriceAvailability(PriceAvailabilityResponse response) {
        if (response == null || response.vintages == null) {
            return;
        }
        for (WineSearchLoader.SearchResult result : results) {
            for (com.soltator.databasemanager.vivinomodels.Vintage vintage : result.wine.vintages) {
                // Keyed by vintage id; a vintage missing from the response, or with a null price,
                // keeps whatever its map held before.
                PriceAvailabilityBackend availability = response.vintages.get(vintage.getId());
                if (availability != null && availability.price != null) {
                    result.prices.put(vintage.getId(), availability.price);
                }
            }
        }
        // The adapter's rows are changed on the main handler's thread.
        PriceAvailabilityHelper.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Skips the update if the fragment has no adapter by the time this runs.
                if (fragment.wineListAdapter == null) {
                    return;
                }
                // The adapter's monitor is held while its items are changed.
                synchronized (fragment.wineListAdapter) {
                    for (WineListItem item : fragment.wineListAdapter.items) {
                        // Only rows built from this page's results are touched; rows from other
                        // pages keep their prices.
                        if (item instanceof SearchResultItem && results.contains(((SearchResultItem) item).result)) {
                            // A vintage with no entry in the map gets null, clearing any price the
                            // row showed.
                            item.price = ((SearchResultItem) item).result.prices.get(item.vintage.getId());
                        }
                    }
                }
                // Sets the current view type again, passing true, to redraw the rows with their
                // new prices.
                fragment.wineListAdapter.setViewType(fragment.wineListAdapter.viewType, true);
            }
        });
    }
}
