// Stand-in for the case SDK's case list adapter (SDK not served): the list of cases a case list shows.
package caselist;

import androidx.recyclerview.widget.RecyclerView;

import model.CaseSummary;

import java.util.ArrayList;
import java.util.List;

public abstract class CaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<CaseSummary> cases = new ArrayList<>();

    @Override
    public int getItemCount() {
        return cases.size();
    }
}
