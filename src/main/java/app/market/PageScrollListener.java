/*
 * Reports the first and last visible item positions to a CountryProfileFragment each time a list
 * stops scrolling.
 */
package app.market;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

public class PageScrollListener extends RecyclerView.OnScrollListener {

    public final CountryProfileFragment adapter;

    public PageScrollListener(CountryProfileFragment countryProfileFragment) {
        this.adapter = countryProfileFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the range is sent once each time scrolling
        // settles rather than on every scroll frame, and a list without an adapter is skipped.
        if (recyclerView.getAdapter() != null && newState == 0) {
            try {
                // Only LinearLayoutManager and its subclasses are handled here, so any other
                // layout manager reports nothing.
                if(recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                    int la = mLayoutManager.findLastVisibleItemPosition();
                    this.adapter.onVisibleRangeChanged(firstVisibleItem, la);
                }
            } catch (Exception e) {
                CoreApplication.crashLogger.recordException(e);
            }
        }
    }
}
