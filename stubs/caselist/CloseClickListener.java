// Stand-in for the case SDK's close button (SDK not served): closes the case list screen.
package caselist;

import android.view.View;

import com.salesforce.android.cases.ui.internal.features.caselist.CaseListView;

import util.ViewUtils;

public class CloseClickListener implements View.OnClickListener {
    private final CaseListView view;

    public CloseClickListener(CaseListView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.activityOf(view).finish();
    }
}
