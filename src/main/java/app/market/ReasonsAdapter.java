/*
 * Lists reasons in a RecyclerView, with an optional header row at position 0 that shows the title
 * and subtitle. indexMapper turns an adapter position into a reasons index. Each bind of a reason
 * row shows the reason's description and sets an ActionClickListener built with the adapter and
 * the holder. trackingScreen holds one of two labels, chosen by subReasons.
 */
package app.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.IxdaTixReason;
import com.soltator.marketsection.R;

import java.util.List;

import app.support.ActionClickListener;
import toggles.ToggleView;

/**
 * A club's reasons (to skip a box or to leave) under an optional title and subtitle; picking one
 * returns it to the listener's screen.
 */
public class ReasonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The screen that receives the picked reason. */
    public interface ReasonSelectionListener {
    }

    /**
     * Marks reason rows so onBindViewHolder can tell them apart from the header.
     */
    public static class ReasonViewHolder extends RecyclerView.ViewHolder {
        public ReasonViewHolder(TextView itemView) {
            super(itemView);
        }
    }

    public final Context context;
    public final String title;
    public final String subtitle;
    /**
     * Must not be null, because getItemCount reads its size.
     */
    public final List<IxdaTixReason> reasons;
    public final ReasonSelectionListener listener;
    public final boolean showHeader;
    public final String trackingScreen;
    public final ToggleView.IndexMapper indexMapper;

    public ReasonsAdapter(Context context, String title, String subtitle, List<IxdaTixReason> reasons, ReasonSelectionListener listener,
                          boolean showHeader, boolean subReasons) {
        this.context = context;
        this.title = title;
        this.subtitle = subtitle;
        this.reasons = reasons;
        this.listener = listener;
        this.showHeader = showHeader;
        this.trackingScreen = subReasons ? "Sub reasons" : "Reasons";
        // Example: with the header shown, adapter position 3 maps to reasons index 2; without the
        // header, the position is the index.
        this.indexMapper = adapterPosition -> adapterPosition - (showHeader ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is the header, which appears only at position 0 and only when showHeader is
        // true.
        return showHeader && position == 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // The header adds one row to the count when shown.
        return reasons.size() + (showHeader ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_wine_club_usp_page, parent, false)) { };
        }
        // The reason layout's root must be a TextView, since it is cast here and again on bind.
        return new ReasonViewHolder((TextView) inflater.inflate(R.layout.item_wine_club_section, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReasonViewHolder) {
            ((TextView) holder.itemView).setText(reasons.get(indexMapper.toItemIndex(position)).description);
            // The click listener is set again on every bind, so a recycled holder always carries
            // one for this adapter.
            holder.itemView.setOnClickListener(new ActionClickListener(this, (ReasonViewHolder) holder));
        } else {
            ((TextView) holder.itemView).setText(subtitle != null ? title + "\n" + subtitle : title);
        }
    }
}
