// Stand-in for the case SDK's feed pull-to-refresh (SDK not served): reloads the feed.
package feed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.salesforce.android.cases.ui.internal.features.casefeed.CaseFeedView;

public class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final CaseFeedView view;

    public FeedRefreshListener(CaseFeedView view) {
        this.view = view;
    }

    @Override
    public void onRefresh() {
        if (view.presenter != null) {
            view.presenter.refresh();
        } else {
            view.stopRefreshing();
        }
    }
}
