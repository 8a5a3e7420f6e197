package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a list whose rows are joined by an AdapterHost. A section answers either through
 * getVisibleItemCount / bindViewHolder or through getItemCount / onBindViewHolder.
 */
public abstract class BaseRecyclerAdapter<T extends RecyclerView.ViewHolder> {

    public final AdapterHost host;

    public BaseRecyclerAdapter(AdapterHost host) {
        this.host = host;
    }

    /** Number of rows this section shows now. */
    public int getVisibleItemCount() {
        return getItemCount();
    }

    public int getItemCount() {
        return 0;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    @SuppressWarnings("unchecked")
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        onBindViewHolder((T) viewHolder, position);
    }

    public void onBindViewHolder(T holder, int position) {
    }
}
