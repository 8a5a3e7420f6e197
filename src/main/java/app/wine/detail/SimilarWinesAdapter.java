/*
 * Builds the similar wines section as one vertical column per tab, each column holding one text
 * row per vintage of that tab. sectionCount gives the SectionedAdapter base the number of tabs,
 * onCreateViewHolder makes an empty column, and onBindViewHolder fills it again from the tab at
 * the bound position. The tabs list is filled from outside and read again on each bind. Each row's
 * click carries the holder, the shown name, the vintage and its tab to SimilarWinesClickListener.
 */
package app.wine.detail;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import adapters.AdapterHost;

/**
 * The wine page's similar wines: one row per tab, listing the tab's wines by name; a tap on a wine
 * opens its page with the tab's payload (SimilarWinesClickListener).
 */
public class SimilarWinesAdapter extends SectionedAdapter {
    public final BaseActivity activity;
    /**
     * onBindViewHolder indexes this list with the bound position directly, so it must hold an
     * entry for every position that is bound.
     */
    public final List<WinesViewHolder.TabInfo> tabs = new ArrayList<>();

    public SimilarWinesAdapter(AdapterHost host, BaseActivity activity) {
        super(host);
        this.activity = activity;
    }

    @Override
    public int sectionCount() {
        return tabs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout column = new LinearLayout(parent.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        return new WinesViewHolder(this, column);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WinesViewHolder holder = (WinesViewHolder) viewHolder;
        WinesViewHolder.TabInfo tab = tabs.get(position);
        // A reused holder still has the rows of its last tab, so they are dropped first; without
        // this, rows from earlier binds would pile up under the new ones.
        holder.column.removeAllViews();
        for (Vintage vintage : tab.vintages) {
            // A vintage with no local wine is shown by its year instead of a wine name, and that
            // same text is what the click listener receives.
            String wineName = vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() : vintage.getYear();
            TextView row = new TextView(activity);
            row.setText(wineName);
            // Each row gets its own listener, so a tap knows its vintage and the tab whose payload
            // the page opens with.
            row.setOnClickListener(new SimilarWinesClickListener(holder, wineName, vintage, tab));
            holder.column.addView(row);
        }
    }

    public static class WinesViewHolder extends RecyclerView.ViewHolder {
        public final SimilarWinesAdapter outer;
        public final LinearLayout column;

        public WinesViewHolder(SimilarWinesAdapter outer, LinearLayout column) {
            super(column);
            this.outer = outer;
            this.column = column;
        }

        /** One tab of similar wines and the payload their pages open with. */
        public static class TabInfo {
            public final List<Vintage> vintages;
            public final Serializable payload;

            public TabInfo(List<Vintage> vintages, Serializable payload) {
                this.vintages = vintages;
                this.payload = payload;
            }
        }
    }
}
