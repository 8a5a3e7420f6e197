/*
 * Fills one section of log rows, each drawn from a LogEntry in the public entries list. Binding
 * picks one of three text layouts by the entry's type, shows an optional action button and wires
 * the entry's click listeners. removeEntry drops the first row of a given type and reports it
 * through the host with the section offset applied.
 */
package app.wine.detail;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import inflater.ViewInflater;
import adapters.AdapterHost;
import args.ArgumentType;
import soltator.web.app.R;

public class LogEntryAdapter extends SectionedAdapter<LogEntryAdapter.LogEntryViewHolder> {
    public static final int TYPE_LOG = 0;

    public static class LogEntryViewHolder extends RecyclerView.ViewHolder {
        public final TextView actionView;
        public final TextView messageView;
        public final TextView multilineView;

        public LogEntryViewHolder(View view) {
            super(view);
            this.messageView = (TextView) view.findViewById(R.id.message);
            this.actionView = (TextView) view.findViewById(R.id.action);
            this.multilineView = (TextView) view.findViewById(R.id.multiline);
        }
    }

    public final FragmentActivity activity;

    public final List<LogEntry> entries = new ArrayList<>();

    public LogEntryAdapter(AdapterHost notifier, AppCompatActivity activity) {
        super(notifier);
        // Stable ids are turned off on the shared host, not only for this section.
        notifier.setHasStableIds(false);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(final LogEntryViewHolder holder, int position) {
        final LogEntry entry = this.entries.get(position);
        // Type 4 puts plain text in the multiline view. The message view becomes INVISIBLE, so it
        // still takes layout space.
        if (ArgumentType.matches(4, entry.type)) {
            holder.messageView.setVisibility(View.INVISIBLE);
            holder.multilineView.setVisibility(View.VISIBLE);
            holder.multilineView.setCompoundDrawablesWithIntrinsicBounds(entry.iconRes, 0, 0, 0);
            holder.multilineView.setText(entry.text);
        }else if (ArgumentType.matches(6, entry.type)) {
            holder.messageView.setVisibility(View.INVISIBLE);
            holder.multilineView.setVisibility(View.VISIBLE);
            holder.multilineView.setCompoundDrawablesWithIntrinsicBounds(entry.iconRes, 0, 0, 0);
            holder.multilineView.setText(Html.fromHtml(entry.text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.messageView.setText(entry.text);
            holder.messageView.setVisibility(View.VISIBLE);
            holder.messageView.setCompoundDrawablesWithIntrinsicBounds(entry.iconRes, 0, 0, 0);
            // Single-line rows hide the multiline view with GONE, so it takes no space.
            holder.multilineView.setVisibility(View.GONE);
        }
        // The action button needs both a label and an icon resource. If either is null, the button
        // is removed from the layout.
        if (entry.actionTextRes == null || entry.actionIconRes == null) {
            holder.actionView.setVisibility(View.GONE);
        } else {
            holder.actionView.setVisibility(View.VISIBLE);
            holder.actionView.setText(entry.actionTextRes.intValue());
            holder.actionView.setCompoundDrawablesWithIntrinsicBounds(entry.actionIconRes.intValue(), 0, 0, 0);
            holder.actionView.setOnClickListener(entry.actionClickListener);
        }
        // Set on every bind so a recycled row does not keep the previous entry's listener.
        holder.itemView.setOnClickListener(entry.clickListener);
    }

    /**
     * Counts one row per entry, replacing SectionedAdapter's enabled-based count.
     */
    @Override
    public int getItemCount() {
        return this.entries.size();
    }

    @Override
    public LogEntryViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LogEntryViewHolder(ViewInflater.inflate(parent, R.layout.log_entry, parent, false));
    }

    /**
     * Only the first entry with a matching type is removed, and the method returns at once, so the
     * loop never runs on shifted indices. With no match nothing changes.
     */
    public synchronized void removeEntry(int type) {
        for (int i = 0; i < this.entries.size(); i++) {
            if (ArgumentType.matches(type, this.entries.get(i).type)) {
                this.entries.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }
}
