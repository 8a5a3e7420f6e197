package app.tasks;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.ActionClickListener2;

import com.soltator.search.SearchFilter;

import java.util.List;

import soltator.web.app.R;

/**
 * Filter chips above a wine list. Tapping a chip toggles its exact flag and hands it to the store.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultHolder> {

    public interface SearchFilterListener {
        void onSearchFilterChanged(SearchFilter filter);

        void onFiltersChanged(List<SearchFilter> filters);
    }

    public interface FilterStore {
        void save(SearchFilter filter);
    }

    public final Context context;
    public List<SearchFilter> filters;
    public final SearchFilterListener listener;
    public final FilterStore filterStore;

    public SearchResultAdapter(Context context, List<SearchFilter> filters, SearchFilterListener listener) {
        this.context = context;
        this.filters = filters;
        this.listener = listener;
        this.filterStore = listener::onSearchFilterChanged;
    }

    public static String getSearchFilterName(SearchFilter filter, Resources resources) {
        return filter.text;
    }

    public void setFilters(List<SearchFilter> filters) {
        this.filters = filters;
        notifyDataSetChanged();
    }

    public void bindFilter(SearchResultHolder holder, SearchFilter filter) {
        holder.chip.setText(getSearchFilterName(filter, context.getResources()));
        holder.chip.setChecked(filter.exact);
    }

    @Override
    public SearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchResultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchResultHolder holder, int position) {
        SearchFilter filter = filters.get(position);
        bindFilter(holder, filter);
        holder.itemView.setOnClickListener(new ActionClickListener2(this, filter, holder));
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.size();
    }

    public static class SearchResultHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView chip;

        public SearchResultHolder(View itemView) {
            super(itemView);
            chip = (CheckedTextView) itemView.findViewById(R.id.filter_chip);
        }
    }
}
