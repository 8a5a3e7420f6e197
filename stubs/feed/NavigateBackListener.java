// Stand-in for the case SDK's toolbar back arrow (SDK not served): goes back as the back key does.
package feed;

import android.view.View;

import com.salesforce.android.cases.ui.internal.features.casefeed.CaseFeedView;

import util.ViewUtils;

public class NavigateBackListener implements View.OnClickListener {
    private final CaseFeedView view;

    public NavigateBackListener(CaseFeedView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.activityOf(view).onBackPressed();
    }
}
