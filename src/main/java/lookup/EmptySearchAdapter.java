/*
 * Lists the user's stored search history, one row per entry, in the order the DAO returns them.
 * Tapping a row passes its text to the callbacks with the source "history".
 */
package lookup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineSearchHistory;

import java.util.List;

import app.ui.listeners.SearchResultCallbacks;
import pj.DaoSession;
import soltator.web.app.R;

/**
 * Shown while the search text is blank: the user's earlier searches; a tap searches again.
 */
public class EmptySearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SearchResultCallbacks callbacks;
    public final List<WineSearchHistory> searches;

    public EmptySearchAdapter(SearchResultCallbacks callbacks) {
        this.callbacks = callbacks;
        // The history is read once, when the adapter is made; the count and binding use this list
        // from then on.
        this.searches = DaoSession.getWineSearchHistoryDao().loadAll();
    }

    @Override
    public int getItemCount() {
        return searches.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract. Rows reuse
        // the wine list row layout, of which only the wine_name text is filled.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wine_list_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The text is captured per bind, so a recycled view's new listener sends the text of the
        // row it now shows.
        final String text = searches.get(position).getText();
        ((TextView) holder.itemView.findViewById(R.id.wine_name)).setText(text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.onSuggestionSelected(text, "history");
            }
        });
    }
}
