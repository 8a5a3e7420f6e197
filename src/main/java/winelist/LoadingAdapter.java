/*
 * Contributes one progress row to a host adapter while loading is on, and none otherwise.
 * setLoading tells the host about each change.
 */
package winelist;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.search.SearchResultsAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

import adapters.BaseRecyclerAdapter;

/**
 * The loading row after the last search result while the next page loads.
 */
public class LoadingAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public final AppCompatActivity activity;

    public LoadingAdapter(SearchResultsAdapter host, AppCompatActivity activity) {
        super(host);
        this.activity = activity;
    }

    /** Shows or hides the row. */
    public void setLoading(boolean loading) {
        // getAndSet returns the old flag, so only a real change notifies the host, and the flag is
        // already updated when the host's count is read below.
        if (this.loading.getAndSet(loading) != loading) {
            // Gives the row's slot at the end of the list. If the host counts 10 results, showing
            // makes the count 11 and inserts at 10; hiding leaves 10 and removes at 10.
            int position = host.getItemCount() - (loading ? 1 : 0);
            if (loading) {
                host.notifyItemInserted(position);
            } else {
                host.notifyItemRemoved(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return loading.get() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) {
        };
    }
}
