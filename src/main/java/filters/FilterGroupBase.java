package filters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import filterhelpers.FilterHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One list made of sections: each helper in helpers adds its rows, in the order of the list, while
 * it is active.
 */
public abstract class FilterGroupBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types of one helper are its index times this, plus its own type. */
    public static final int TYPES_PER_HELPER = 100;

    public final List<FilterHelper> helpers = new ArrayList<>();

    /** The position of the helper's first row. */
    public int positionOf(FilterHelper helper) {
        int position = 0;
        for (FilterHelper each : helpers) {
            if (each == helper) {
                return position;
            }
            position += each.getCount();
        }
        return position;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (FilterHelper helper : helpers) {
            count += helper.getCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int index = 0; index < helpers.size(); index++) {
            FilterHelper helper = helpers.get(index);
            if (position < helper.getCount()) {
                return index * TYPES_PER_HELPER + helper.getViewType(position);
            }
            position -= helper.getCount();
        }
        throw new IndexOutOfBoundsException();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return helpers.get(viewType / TYPES_PER_HELPER).onCreateViewHolder(parent, viewType % TYPES_PER_HELPER);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        for (FilterHelper helper : helpers) {
            if (position < helper.getCount()) {
                helper.onBindViewHolder(holder, position);
                return;
            }
            position -= helper.getCount();
        }
    }
}
