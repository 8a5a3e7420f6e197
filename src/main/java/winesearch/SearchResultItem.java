/*
 * Turns one wine from WineSearchLoader into a list row. It picks the vintage to show, takes that
 * vintage's price from the result, and on bind routes a tap on a vintage row to the search
 * callbacks.
 */
package winesearch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.search.rows.VintageRow;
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
        // The price depends on the chosen vintage, which only exists once super has run, so null
        // is passed here and the price is looked up on the next line.
        super(shownVintage(result, query), null);
        this.price = result.prices.get(vintage.getId());
        this.result = result;
        this.query = query;
        this.callbacks = callbacks;
    }

    /** A tap on the row tells the callbacks which vintage was chosen. */
    @Override
    public void bind(RecyclerView.ViewHolder holder) {
        super.bind(holder);
        if (holder instanceof VintageRow.Holder) {
            final VintageRow.Holder row = (VintageRow.Holder) holder;
            // The listener reads this field from the holder at tap time.
            row.vintageId = vintage.getId();
            row.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onVintageSelected(row, row.vintageId, false);
                }
            });
        }
    }

    private static Vintage shownVintage(WineSearchLoader.SearchResult result, String query) {
        Vintage vintage = WineSearchLoader.findMatchingVintage(query, result.wine.vintages);
        // A query that names a year picks that vintage: "barolo 2015" among 2016 and 2015 picks
        // 2015. Otherwise the server's first vintage is used. toSearchResults never builds a
        // result without a vintage, so get(0) always finds one.
        return vintage != null ? vintage : result.wine.vintages.get(0);
    }
}
