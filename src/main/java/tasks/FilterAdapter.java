package tasks;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clicklisteners.ClickDispatcher;

/**
 * A single-choice list with one row per FilterOption, in declaration order: a tap selects a row, a
 * second tap on it clears the choice, and the listener hears the choice (ClickDispatcher kind 18).
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    /** The sections of the sort and filter screen that can be filtered on. */
    public enum FilterOption {
        WINE_TYPE, COUNTRY, GRAPE, STYLE, FOOD, PLACE
    }

    public interface Listener {
        void onFilterSelected(FilterOption option);
    }

    public final Listener listener;
    public FilterOption selectedOption;

    public FilterAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        FilterOption option = FilterOption.values()[position];
        holder.title.setText(option.name());
        holder.itemView.setOnClickListener(new ClickDispatcher(this, holder));
        bindSelection(holder, option);
    }

    public void bindSelection(FilterViewHolder holder, FilterOption option) {
        holder.itemView.setSelected(option == selectedOption);
    }

    @Override
    public int getItemCount() {
        return FilterOption.values().length;
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public FilterViewHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
