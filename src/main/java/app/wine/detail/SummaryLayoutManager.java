package app.wine.detail;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays out the pages of a summary card side by side; with a single page there is nothing to
 * swipe to, so the list does not scroll.
 */
public class SummaryLayoutManager extends LinearLayoutManager {
    public final SummaryTabsAdapter owner;

    public SummaryLayoutManager(SummaryTabsAdapter owner, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.owner = owner;
    }

    @Override
    public boolean canScrollHorizontally() {
        return owner.adapter.getItemCount() > 1 && super.canScrollHorizontally();
    }
}
