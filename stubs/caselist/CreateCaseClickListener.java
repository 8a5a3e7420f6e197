// Stand-in for the case SDK's create button (SDK not served): asks the presenter for a new case.
package caselist;

import android.view.View;

import com.salesforce.android.cases.ui.internal.features.caselist.CaseListView;

public class CreateCaseClickListener implements View.OnClickListener {
    private final CaseListView view;

    public CreateCaseClickListener(CaseListView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.presenter != null) {
            view.presenter.createCase();
        }
    }
}
