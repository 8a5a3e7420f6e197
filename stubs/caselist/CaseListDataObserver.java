// Stand-in for the case SDK's case list observer (SDK not served): the empty view follows the adapter's contents.
package caselist;

import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.cases.ui.internal.features.caselist.CaseListView;

public class CaseListDataObserver extends RecyclerView.AdapterDataObserver {
    private final CaseListView view;

    public CaseListDataObserver(CaseListView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        update();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        update();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        update();
    }

    private void update() {
        if (view.isEmpty()) {
            view.showEmptyView();
        } else {
            view.hideEmptyView();
        }
    }
}
