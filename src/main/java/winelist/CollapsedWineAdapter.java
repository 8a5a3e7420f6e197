/*
 * Lists search results as wine rows for a host SearchResultsAdapter. Each row is a
 * VintageRow.Holder inflated from the list row layout. Binding is left to the item itself, so a
 * WineListItem or a subclass such as SearchResultItem decides the row's text and what a tap does.
 */
package winelist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.search.SearchResultsAdapter;

import java.util.ArrayList;
import java.util.List;

import adapters.BaseRecyclerAdapter;
import app.search.rows.VintageRow;
import soltator.web.app.R;

/**
 * The wine rows of a search result list in the collapsed view; the other views extend it.
 */
public class CollapsedWineAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    public final AppCompatActivity activity;
    public final boolean compact;
    public List<WineListItem> items;
    public String query;
    /** The wine shown expanded; -1 for none. */
    public long expandedId = -1;

    public CollapsedWineAdapter(SearchResultsAdapter host, AppCompatActivity activity, List<WineListItem> items,
                                String query, boolean compact) {
        super(host);
        this.activity = activity;
        // A copy, so later changes to the caller's list do not change what this adapter shows.
        this.items = new ArrayList<>(items);
        this.query = query;
        this.compact = compact;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, since the RecyclerView attaches the row itself.
        return new VintageRow.Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wine_list_row, parent, false), activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        items.get(position).bind(holder);
    }
}
