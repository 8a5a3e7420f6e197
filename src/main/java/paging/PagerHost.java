package paging;

import android.view.View;

import java.util.List;

/**
 * Host of the search pager's pages.
 */
public interface PagerHost {

    interface Callbacks {
        /** Rows scrolled open by a long press. */
        List<View> getPresentationViews();

        /** Scrolls back every open row but the given one. */
        void resetLongPressedItems(View exceptedView);
    }
}
