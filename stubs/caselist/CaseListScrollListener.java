// Stand-in for the case SDK's case list scrolling (SDK not served): the create button hides while scrolling down.
package caselist;

import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.cases.ui.internal.features.caselist.CaseListView;

public class CaseListScrollListener extends RecyclerView.OnScrollListener {
    private final CaseListView view;

    public CaseListScrollListener(CaseListView view) {
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            view.hideCreateCaseButton();
        } else if (dy < 0) {
            view.showCreateCaseButton();
        }
    }
}
