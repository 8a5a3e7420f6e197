/*
 * Lists a report section's types as a filter helper, one text row per type showing its
 * description. The group, the activity and a true flag go to the FilterHelper base; the types list
 * and the callback are kept as given.
 */
package app.reporting;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.UGCReportType;
import com.soltator.marketsection.R;

import java.util.List;

import app.market.ReportReasonSection;
import filterhelpers.FilterHelper;
import filters.FilterGroupBase;

/**
 * The report types of a report section, one row each with the type's description.
 */
public class ReportTypeItem extends FilterHelper {
    public final List<UGCReportType> reportTypes;
    public final ReportReasonSection.ReportCallback callback;

    public ReportTypeItem(FilterGroupBase group, AppCompatActivity activity, List<UGCReportType> reportTypes, ReportReasonSection.ReportCallback callback) {
        super(group, activity, true);
        this.reportTypes = reportTypes;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // A null type list gives zero rows, so no bind runs and the null list is never read.
        return reportTypes != null ? reportTypes.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whose root is cast to TextView when bound.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_club_section, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(reportTypes.get(position).description);
    }
}
