package winesearch;

import app.ui.listeners.SearchResultCallbacks;

import com.soltator.databasemanager.vivinomodels.Vintage;

import winelist.WineListItem;

/**
 * A wine found by a text search: shown by the vintage the query names, else by its first vintage.
 */
public class SearchResultItem extends WineListItem {
    public final WineSearchLoader.SearchResult result;
    public final String query;
    public final SearchResultCallbacks callbacks;

    public SearchResultItem(WineSearchLoader.SearchResult result, String query, SearchResultCallbacks callbacks) {
        super(shownVintage(result, query), null);
        this.price = result.prices.get(vintage.getId());
        this.result = result;
        this.query = query;
        this.callbacks = callbacks;
    }

    private static Vintage shownVintage(WineSearchLoader.SearchResult result, String query) {
        Vintage vintage = WineSearchLoader.findMatchingVintage(query, result.wine.vintages);
        return vintage != null ? vintage : result.wine.vintages.get(0);
    }
}
