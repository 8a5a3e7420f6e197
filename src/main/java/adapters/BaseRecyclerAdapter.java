package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a list whose rows are joined by an AdapterHost.
 */
public abstract class BaseRecyclerAdapter<T extends RecyclerView.ViewHolder> {

    public final AdapterHost host;

    public BaseRecyclerAdapter(AdapterHost host) {
        this.host = host;
    }

    /** Number of rows this section shows now. */
    public abstract int getVisibleItemCount();

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position);
}
