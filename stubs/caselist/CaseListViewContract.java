// Stand-in for the case SDK's case list contract (SDK not served): what the presenter asks of the case list screen.
package caselist;

import model.CaseList;
import model.CaseSummary;

public interface CaseListViewContract {
    void showCreateCaseButton();

    void hideCreateCaseButton();

    boolean isEmpty();

    void setPresenter(CaseListPresenter presenter);

    void setTitle(String title);

    void showRefreshing();

    void hideRefreshing();

    void showProgress();

    void hideProgress();

    void showEmptyView();

    void hideEmptyView();

    void showNetworkErrorView();

    void showGenericErrorView();

    void showCases(CaseList caseList);

    void updateCase(CaseSummary caseSummary);

    void removeCase(CaseSummary caseSummary);

    void insertCase(CaseSummary caseSummary, int position);

    void showOutOfDateSnackbar();

    void showCaseRemovedSnackbar(CaseSummary caseSummary);

    void showNetworkError();

    void showGenericError();
}
