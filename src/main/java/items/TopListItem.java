package items;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.fragments.TopListsFragment;

/**
 * A top list of the user's region; its row opens the list.
 */
public class TopListItem {
    public final TopListsFragment fragment;
    public final boolean featured;
    public final TopList topList;
    public boolean isLast;

    public TopListItem(TopListsFragment fragment, boolean featured, TopList topList) {
        this.fragment = fragment;
        this.featured = featured;
        this.topList = topList;
    }
}
