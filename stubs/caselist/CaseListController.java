// Stand-in for the case SDK's case list controller (SDK not served): joins the case list screen to its presenter.
package caselist;

import com.salesforce.android.cases.ui.internal.features.caselist.CaseListActivity;

public class CaseListController {
    private final CaseListActivity activity;
    public CaseListPresenter presenter;

    public CaseListController(CaseListActivity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        presenter = new CaseListPresenter(activity, activity.listView);
        activity.listView.setPresenter(presenter);
        presenter.onCreate();
    }

    /** The cases live in the CaseStore, so the screen has no state of its own to keep. */
    public void onSaveState() {
    }

    public void onFinish() {
        presenter = null;
    }
}
