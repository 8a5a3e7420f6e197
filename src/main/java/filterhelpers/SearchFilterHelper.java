/*
 * A one-row section holding the progress indicator; callers show or hide it through activate and
 * deactivate.
 */
package filterhelpers;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import filters.FilterGroupBase;
import soltator.web.app.R;

/**
 * The progress row shown while requests are in flight.
 */
public class SearchFilterHelper extends FilterHelper {

    public SearchFilterHelper(FilterGroupBase group, FragmentActivity activity, boolean active) {
        super(group, activity, active);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(parent, R.layout.find_friends_progress_row);
    }

    /**
     * Nothing to bind, because the progress row shows no data.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
