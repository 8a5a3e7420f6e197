package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

import adapters.AdapterHost;
import adapters.BaseRecyclerAdapter;

/**
 * A list whose rows come from one sub-adapter per view type (an enum constant). The sub-adapters
 * follow one another in the order they were put; the view type of a row is its constant's ordinal.
 */
public abstract class CompositeAdapter<E extends Enum<E>> extends AdapterHost {

    public final Map<E, BaseRecyclerAdapter> adapters = new LinkedHashMap<>();

    /** The constant whose ordinal is the given view type. */
    public abstract Enum viewTypeFor(int viewType);

    /** The view type of the row at the given position. */
    public abstract Enum resolveViewType(int position);

    @Override
    public int getItemCount() {
        int count = 0;
        for (BaseRecyclerAdapter adapter : adapters.values()) {
            count += adapter.getVisibleItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return resolveViewType(position).ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapters.get(viewTypeFor(viewType)).onCreateViewHolder(parent);
    }

    /** The row is bound by the sub-adapter whose rows hold the position. */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (BaseRecyclerAdapter adapter : adapters.values()) {
            int count = adapter.getVisibleItemCount();
            if (position < count) {
                adapter.bindViewHolder(holder, position);
                return;
            }
            position -= count;
        }
    }
}
