/*
 * Shows a list section of priced vintages from a SectionProvider, asking for at most limit of
 * them, as single text rows. refresh replaces the stored list with the provider's result and
 * notifies the host adapter. Binding labels each row with the wine name and year, or with the year
 * alone.
 */
package sections;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import adapters.AdapterHost;
import adapters.BaseRecyclerAdapter;
import providers.SectionProvider;

/**
 * A section of priced wines, one row each (wine name and year), at most limit rows.
 */
public class SectionAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    public final SectionProvider provider;
    /**
     * Passed to the provider, which does the capping; this adapter never trims the list itself.
     */
    public final int limit;
    public final List<Vintage> vintages = new ArrayList<>();

    public SectionAdapter(AdapterHost host, SectionProvider provider, int limit) {
        super(host);
        this.provider = provider;
        this.limit = limit;
    }

    /** Reads the wines again from the provider and redraws the list. */
    public void refresh() {
        // Clearing first makes addAll replace the list instead of appending to it; the same list
        // is read by getItemCount and binding.
        vintages.clear();
        vintages.addAll(provider.getPricedVintages(limit));
        // The whole host list is notified, so the other sections shown through the host are
        // redrawn too.
        host.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return vintages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Vintage vintage = vintages.get(position);
        // Without a local wine the row shows only the year. With one it shows the name, a space
        // and then the year.
        String name = vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() + " " + vintage.getYear() : vintage.getYear();
        ((TextView) holder.itemView).setText(name);
    }
}
