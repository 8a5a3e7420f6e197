/*
 * Row model pairing a top list with the fragment that gets its clicks; TopListsAdapter binds it
 * with the featured layout.
 */
package items;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.fragments.TopListsFragment;

/**
 * The featured editorial list, shown large.
 */
public class FeaturedItem {
    public final TopListsFragment fragment;
    public final TopList topList;

    public FeaturedItem(TopListsFragment fragment, TopList topList) {
        this.fragment = fragment;
        this.topList = topList;
    }
}
