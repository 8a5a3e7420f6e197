/*
 * Draws a summary page as a vertical column of text lines, one per item, and leaves the choice of
 * items and their wording to subclasses through items and textOf. Binding stores the bound row in
 * holder, takes items() into holder.data and redraws. refresh can be called later to redraw from
 * that stored data, but only after a row has been created or bound, because it reads holder.
 */
package app.wine.sections;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import adapters.AdapterHost;
import app.wine.detail.SectionedAdapter;

/**
 * One page of the wine page's summary card (SummaryTabsAdapter): the page's items as lines of
 * text in one column. holder is the page's row once created; refresh redraws it from holder.data.
 */
public abstract class SummaryPage<T> extends SectionedAdapter {
    public final FragmentActivity activity;
    public PageHolder<T> holder;

    public SummaryPage(FragmentActivity activity, AdapterHost host) {
        super(host);
        this.activity = activity;
    }

    /** The items the page shows now. */
    public abstract List<T> items();

    public abstract CharSequence textOf(T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout column = new LinearLayout(parent.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder = new PageHolder<>(column);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast is unchecked; it holds because onCreateViewHolder only ever makes a PageHolder.
        holder = (PageHolder<T>) viewHolder;
        holder.data = items();
        refresh();
    }

    public void refresh() {
        // Old lines are removed first so that a rebind or a repeated refresh does not stack
        // duplicate lines; with null data the column stays empty.
        holder.column.removeAllViews();
        if (holder.data == null) {
            return;
        }
        for (T item : holder.data) {
            TextView line = new TextView(activity);
            line.setText(textOf(item));
            holder.column.addView(line);
        }
    }

    public static class PageHolder<T> extends RecyclerView.ViewHolder {
        public final LinearLayout column;
        public List<T> data;

        public PageHolder(LinearLayout column) {
            super(column);
            this.column = column;
        }
    }
}
