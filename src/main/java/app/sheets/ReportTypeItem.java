/*
 * Lists report types beneath a title row. Position 0 is the title; each later position shows one
 * type's description and, when tapped, runs an ActionClickListener built from this adapter and the
 * row's holder. The view type and the index mapper keep the two kinds of row apart.
 */
package app.sheets;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.UGCReportType;
import com.soltator.marketsection.R;

import java.util.List;

import app.support.ActionClickListener;
import toggles.ToggleView;

/** The report types under a "why are you reporting this" title; a tap reports with that type. */
public class ReportTypeItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The screen that sends the report. */
    public interface ReportTypeListener {
    }

    public static class ReportTypeViewHolder extends RecyclerView.ViewHolder {
        public ReportTypeViewHolder(TextView itemView) {
            super(itemView);
        }
    }

    public final List<UGCReportType> reportTypes;
    public final ReportTypeListener listener;
    /** The title takes the first row. */
    public final ToggleView.IndexMapper indexMapper = adapterPosition -> adapterPosition - 1;

    public ReportTypeItem(List<UGCReportType> reportTypes, ReportTypeListener listener) {
        this.reportTypes = reportTypes;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks the title at position 0, and all other positions are type 0.
        // onCreateViewHolder turns type 0 into a ReportTypeViewHolder, so onBindViewHolder can
        // tell the rows apart by class.
        return position == 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // One extra row holds the title: three types give four rows, and positions 1 to 3 map to
        // indices 0 to 2.
        return reportTypes.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_club_section, parent, false);
        return viewType == 1 ? new RecyclerView.ViewHolder(view) { } : new ReportTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReportTypeViewHolder) {
            ((TextView) holder.itemView).setText(reportTypes.get(indexMapper.toItemIndex(position)).description);
            // A new listener is set on each bind, replacing the one from the row's previous
            // position.
            holder.itemView.setOnClickListener(new ActionClickListener(this, (ReportTypeViewHolder) holder));
        } else {
            ((TextView) holder.itemView).setText(R.string.why_are_you_reporting_this);
        }
    }
}
