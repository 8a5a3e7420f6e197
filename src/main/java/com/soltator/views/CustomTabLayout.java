/*
 * Keeps tabs in step with a horizontal list. setRecyclerView creates one tab per adapter item
 * present at that moment, then links the two both ways. Selecting a tab smooth-scrolls the list to
 * the same index, and when the list stops scrolling, the tab of the first fully visible item is
 * selected. The tabs are rebuilt only by another call to setRecyclerView.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

/**
 * Tabs that follow a horizontal list: one tab per item; choosing a tab scrolls the list to that
 * item, and scrolling the list selects the tab of the item it comes to rest on.
 */
public class CustomTabLayout extends TabLayout {

    private RecyclerView recyclerView;

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Removes earlier tab listeners so a repeated call doesn't keep scrolling an old list.
        // Scroll listeners added to an earlier list remain and are filtered out below.
        clearOnTabSelectedListeners();
        removeAllTabs();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // With no adapter yet, no tabs are made.
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            addTab(newTab());
        }
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                CustomTabLayout.this.recyclerView.smoothScrollToPosition(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView list, int newState) {
                // Acts only once scrolling has settled, only for the list currently attached, and
                // only with a LinearLayoutManager.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || list != CustomTabLayout.this.recyclerView
                        || !(list.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                int position = ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                // NO_POSITION means no item is fully visible, for example an item wider than the
                // list; then no tab changes.
                Tab tab = position == RecyclerView.NO_POSITION ? null : getTabAt(position);
                // Selecting a different tab fires onTabSelected, which smooth-scrolls to an item
                // already in view.
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
            }
        });
    }
}
