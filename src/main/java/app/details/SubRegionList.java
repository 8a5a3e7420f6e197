/*
 * Shows each region's name in a one-line platform list row. The list is a public field assigned
 * from outside, and a null list counts as empty. onCreateViewHolder inflates the row and the
 * holder finds its text view once, so onBindViewHolder only sets the text.
 */
package app.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.List;

/**
 * The sub-regions of a region page.
 */
public class SubRegionList extends RecyclerView.Adapter<SubRegionList.RegionBackendViewHolder> {
    public List<RegionBackend> regions;

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be attached before the regions are
        // assigned; after assigning them, the adapter has to be notified for rows to appear.
        return regions == null ? 0 : regions.size();
    }

    @Override
    public RegionBackendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RegionBackendViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(RegionBackendViewHolder holder, int position) {
        RegionBackend region = regions.get(position);
        holder.name.setText(region.getName());
    }

    public static class RegionBackendViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public RegionBackendViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}
