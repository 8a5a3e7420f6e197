/*
 * Row model for a recent top list and the fragment that handles its click; TopListsAdapter shows
 * it with the recent-list layout.
 */
package items;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.fragments.TopListsFragment;

/**
 * One of the other recent editorial lists.
 */
public class RecentTopListItem {
    public final TopListsFragment fragment;
    public final TopList topList;

    public RecentTopListItem(TopListsFragment fragment, TopList topList) {
        this.fragment = fragment;
        this.topList = topList;
    }
}
