// Stand-in for the case SDK's case rows (SDK not served): subject and last change of each case; a tap opens its feed.
package caselist;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.cases.R;
import com.salesforce.android.cases.ui.internal.features.caselist.CaseListView;

import model.CaseSummary;

public class CaseListViewAdapter extends CaseListAdapter {
    private final CaseListView view;
    private final Context context;

    public CaseListViewAdapter(CaseListView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.case_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CaseSummary caseSummary = cases.get(position);
        ((TextView) holder.itemView.findViewById(R.id.case_list_item_subject)).setText(caseSummary.subject);
        ((TextView) holder.itemView.findViewById(R.id.case_list_item_date)).setText(
                DateUtils.getRelativeTimeSpanString(caseSummary.lastModified));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (view.presenter != null) {
                    view.presenter.openCase(caseSummary);
                }
            }
        });
    }
}
