// Stand-in for the case SDK's case list presenter (SDK not served): reads, closes, reopens and creates cases in the in-memory CaseStore.
package caselist;

import android.app.Activity;
import android.content.Intent;

import com.salesforce.android.cases.R;
import com.salesforce.android.cases.ui.internal.features.casefeed.CaseFeedActivity;

import caseui.CaseUi;

import model.CaseList;
import model.CaseStore;
import model.CaseSummary;

public class CaseListPresenter {
    private final Activity activity;
    private CaseListViewContract view;

    public CaseListPresenter(Activity activity, CaseListViewContract view) {
        this.activity = activity;
        this.view = view;
    }

    public void onCreate() {
        view.setTitle(activity.getString(R.string.cases_case_list_title));
        view.showProgress();
    }

    public void onResume() {
        refresh();
    }

    public void refresh() {
        CaseList caseList = CaseStore.getCases();
        view.hideProgress();
        view.hideRefreshing();
        view.showCases(caseList);
        if (caseList.cases.isEmpty()) {
            view.showEmptyView();
        } else {
            view.hideEmptyView();
        }
    }

    public void retryAfterNetworkError() {
        refresh();
    }

    public void retryAfterGenericError() {
        refresh();
    }

    /** A swiped case is closed; one that is already gone means the list is out of date. */
    public void onCaseSwiped(CaseSummary caseSummary) {
        if (CaseStore.closeCase(caseSummary)) {
            view.removeCase(caseSummary);
            view.showCaseRemovedSnackbar(caseSummary);
        } else {
            view.showOutOfDateSnackbar();
        }
    }

    public void undoCaseRemoval(CaseSummary caseSummary) {
        CaseStore.reopenCase(caseSummary);
        view.insertCase(caseSummary, 0);
        view.hideEmptyView();
    }

    /** A new case takes the subject prefilled by the case form, else a default one. */
    public void createCase() {
        CaseUi caseUi = CaseUi.with(activity);
        String subject = null;
        if (caseUi.configuration != null && caseUi.configuration.caseForm.prefillFields != null) {
            subject = caseUi.configuration.caseForm.prefillFields.values.get("Subject");
        }
        if (subject == null) {
            subject = activity.getString(R.string.cases_new_case_subject);
        }
        view.insertCase(CaseStore.createCase(subject), 0);
        view.hideEmptyView();
    }

    public void openCase(CaseSummary caseSummary) {
        activity.startActivity(new Intent(activity, CaseFeedActivity.class).putExtra("EXTRA_CASE_ID", caseSummary.id));
    }

    public void onBackPressed() {
    }

    public void onDestroy() {
    }
}
