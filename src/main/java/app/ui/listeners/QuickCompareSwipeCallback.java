/*
 * Swipe handling for the quick-compare list, where the last row is the id-0 entry that cannot be
 * swiped and no row can be dragged. A swipe removes the row, schedules a full redraw 400 ms later,
 * and reports the count of real entries to the fragment's listener; when only the last row remains
 * it is removed too, and the fragment is marked inactive and reported empty.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.QuickCompareAdapter;

import com.soltator.fragments.QuickCompareFragment;

public class QuickCompareSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final QuickCompareFragment fragment;

    public QuickCompareSwipeCallback(QuickCompareFragment quickCompareFragment, int i, int i2) {
        super(i, i2);
        this.fragment = quickCompareFragment;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int i = QuickCompareFragment.INITIAL_STATE;
        // Returning 0 disables swiping for the last position.
        if (viewHolder.getLayoutPosition() == this.fragment.adapter.getItemCount() - 1) {
            return 0;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int i = QuickCompareFragment.INITIAL_STATE;
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        int i2 = QuickCompareFragment.INITIAL_STATE;
        i = viewHolder.getLayoutPosition();
        QuickCompareAdapter quickCompareAdapter = this.fragment.adapter;
        quickCompareAdapter.removeItem(i);
        this.fragment.recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int i = QuickCompareFragment.INITIAL_STATE;
                QuickCompareSwipeCallback.this.fragment.adapter.notifyDataSetChanged();
            }
        }, 400);
        // The count after removal includes the last row: e.g. three entries plus it is 4, a swipe
        // leaves 3 and reports 2; with one entry, a swipe leaves 1, that row is removed and 0 is
        // reported.
        i = this.fragment.adapter.getItemCount();
        if (i <= 1) {
            this.fragment.adapter.removeItem(0);
            QuickCompareFragment quickCompareFragment = this.fragment;
            quickCompareFragment.listener.onItemCountChanged(0);
        } else {
            this.fragment.listener.onItemCountChanged(i - 1);
        }
        if (this.fragment.adapter.getItemCount() == 0) {
            QuickCompareFragment quickCompareFragment = this.fragment;
            quickCompareFragment.active = false;
            quickCompareFragment.listener.onEmpty();
        }
    }
}
