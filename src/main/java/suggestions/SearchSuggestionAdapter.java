package suggestions;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lapism.searchview.a_2;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * Suggestion list of a search box: the queries searched so far, newest first; a tap goes to the
 * adapter's listener.
 */
public class SearchSuggestionAdapter extends a_2 {
    public final Context context;
    public final List<String> queries = new ArrayList<>();

    public SearchSuggestionAdapter(Context context) {
        this.context = context;
    }

    /** Puts the searched query at the top of the suggestions. */
    public void filter(String query) {
        queries.remove(query);
        queries.add(0, query);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        row.setId(R.id.textView_item_text);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(queries.get(position));
        holder.itemView.setOnClickListener(v -> a.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return queries.size();
    }
}
