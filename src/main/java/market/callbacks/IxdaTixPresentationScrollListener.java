/*
 * Runs on every scroll of the presentation list. It hides the Ken Burns button once the last item
 * is reached and reported visible, and it records view tracking for items that are newly in view.
 * Tracked positions are kept in the activity's viewedPositions set. A position is tracked only if
 * it is not yet in that set, and it is added right after, so trackItemViewed fires at most once
 * per position while the set holds it.
 */
package market.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.activities.IxdaTixPresentationActivity;
import com.soltator.views.KenBurnsButton;

public class IxdaTixPresentationScrollListener extends RecyclerView.OnScrollListener {
    public final IxdaTixPresentationActivity activity;
    public final LinearLayoutManager layoutManager;

    public IxdaTixPresentationScrollListener(IxdaTixPresentationActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastPosition = this.layoutManager.findLastVisibleItemPosition();
        // The check needs both the last adapter position and isItemVisible to be true; 8 is
        // View.GONE.
        if (lastPosition == this.activity.adapter.getItemCount() - 1 && this.activity.isItemVisible(lastPosition)) {
            ((KenBurnsButton) this.activity.binding.kenBurnsButton).setVisibility(8);
        }
        final IxdaTixPresentationActivity activity = this.activity;
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((RecyclerView) activity.binding.recyclerView).getLayoutManager();
        final int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        final int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        // The loop is skipped when nothing is laid out (position -1) or when the last visible
        // position is already tracked. The second case covers scrolling back over items already
        // seen, so the loop runs only while new items appear at the end.
        if (firstVisibleItemPosition >= 0 && !activity.viewedPositions.contains(lastVisibleItemPosition)) {
            // Track every newly visible item once
            for (int position = firstVisibleItemPosition; position <= lastVisibleItemPosition; ++position) {
                if (!activity.viewedPositions.contains(position) && activity.isItemVisible(position)) {
                    activity.trackItemViewed(position);
                    activity.viewedPositions.add(position);
                }
            }
        }
    }
}
