package winesearch;

import androidx.collection.LongSparseArray;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import winelist.WineListItem;

/**
 * Searches all wines by text, one page at a time, and hands the wines found (each with the
 * vintages found of it) to a listener.
 */
public class WineSearchLoader {

    public interface Listener {
        void onResults(List<SearchResult> list, String query, long page);

        void onError(Throwable throwable);

        boolean isFinishing();
    }

    /** A wine found and its vintages in the order the server ranked them. */
    public static class WineResult {
        public final Wine wine;
        public final List<Vintage> vintages = new ArrayList<>();

        public WineResult(Wine wine) {
            this.wine = wine;
        }
    }

    public static class SearchResult {
        public final WineResult wine;
        /** Prices by vintage id. */
        public final LongSparseArray<PriceAvailabilityResponse.Price> prices = new LongSparseArray<>();

        public SearchResult(WineResult wine) {
            this.wine = wine;
        }
    }

    public final Listener listener;
    public Call<ExploreResult> call;

    public WineSearchLoader(Listener listener) {
        this.listener = listener;
    }

    /**
     * Starts loading the page; a search still running is cancelled. Returns false when the query
     * is blank and nothing was started.
     */
    public synchronized boolean search(final long page, int pageSize, final String query) {
        cancel();
        if (query == null || query.trim().isEmpty()) {
            return false;
        }
        call = ApiClient.getInstance().getService().explore((int) (page * pageSize), pageSize,
                null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, query.trim(), null, null, false, null, null, null, false, null);
        call.enqueue(new Callback<ExploreResult>() {
            @Override
            public void onResponse(Call<ExploreResult> call, Response<ExploreResult> response) {
                if (call.isCanceled() || listener.isFinishing()) {
                    return;
                }
                if (response.isSuccessful()) {
                    listener.onResults(toSearchResults(response.body()), query, page);
                } else {
                    listener.onError(new Exception("Search failed with status " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<ExploreResult> call, Throwable throwable) {
                if (!call.isCanceled() && !listener.isFinishing()) {
                    listener.onError(throwable);
                }
            }
        });
        return true;
    }

    public synchronized void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /** Groups the matches' vintages by wine, keeping the server's order. */
    public static List<SearchResult> toSearchResults(ExploreResult explore) {
        Map<Long, SearchResult> results = new LinkedHashMap<>();
        if (explore != null && explore.matches != null) {
            for (MatchBackend match : explore.matches) {
                if (match.vintage == null) {
                    continue;
                }
                Wine wine = match.vintage.getLocal_wine();
                long wineId = match.vintage.getWine_id() != null ? match.vintage.getWine_id() : match.vintage.getId();
                SearchResult result = results.get(wineId);
                if (result == null) {
                    result = new SearchResult(new WineResult(wine));
                    results.put(wineId, result);
                }
                result.wine.vintages.add(match.vintage);
                if (match.price != null) {
                    result.prices.put(match.vintage.getId(), match.price);
                }
            }
        }
        return new ArrayList<>(results.values());
    }

    /** The vintage whose year the query names, or null when the query names none of them. */
    public static Vintage findMatchingVintage(String query, List<Vintage> vintages) {
        if (query == null || vintages == null) {
            return null;
        }
        for (Vintage vintage : vintages) {
            String year = vintage.getYear();
            if (year != null && !year.isEmpty() && query.contains(year)) {
                return vintage;
            }
        }
        return null;
    }

    /** One row per vintage, with its price when the prices hold one. */
    public static List<WineListItem> toListItems(List<Vintage> vintages, LongSparseArray<PriceAvailabilityResponse.Price> prices) {
        List<WineListItem> items = new ArrayList<>();
        for (Vintage vintage : vintages) {
            items.add(new WineListItem(vintage, prices != null ? prices.get(vintage.getId()) : null));
        }
        return items;
    }
}
