/*
 * Base for an adapter that fills one section of a shared host list.
 */
package app.wine.detail;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterHost;
import adapters.BaseRecyclerAdapter;

public abstract class SectionedAdapter<T extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T> {
    public boolean enabled = true;

    public SectionedAdapter(AdapterHost notifier) {
        super(notifier);
    }

    @Override
    public int getItemCount() {
        // A disabled section reports zero rows; an enabled one reports sectionCount, which is one
        // by default.
        return enabled ? sectionCount() : 0;
    }

    public int sectionCount() {
        return 1;
    }

    /** Tells the host that this section's row at position is gone. */
    public void notifyItemRemoved(int position) {
        // Converts the local position to the host's, so a section starting at 5 that removes its
        // row 2 notifies position 7.
        host.notifyItemRemoved(host.getSectionStart(this) + position);
    }
}
