package items;

import com.soltator.fragments.TopListsFragment;

/**
 * Shown instead of lists until the user has a profile; its button leads to registration.
 */
public class EmptyStateItem {
    public final TopListsFragment fragment;

    public EmptyStateItem(TopListsFragment fragment) {
        this.fragment = fragment;
    }
}
