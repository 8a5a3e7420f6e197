/*
 * Wraps the grape list in a section that holds its own nested RecyclerView. Creating a holder
 * builds a new AdapterHost containing a GrapeAdapter and sets that host on the nested list.
 * Binding copies this adapter's grapes, percentages and expanded flag into the GrapeAdapter and
 * refreshes it. A holder must be created before any bind, because grapeAdapter is null until then.
 */
package app.wine.detail;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Grape;

import java.util.List;

import inflater.ViewInflater;
import adapters.AdapterHost;
import soltator.web.app.R;

public class GrapeListContainerAdapter extends SectionedAdapter {

    public final FragmentActivity activity;
    public final Long vintageId;
    public final Long regionId;

    public List<Grape> grapes;
    /**
     * Starts empty with capacity 10. It is handed to the nested adapter by reference on every
     * bind.
     */
    public androidx.collection.LongSparseArray<Integer> percentages;
    public GrapeAdapter grapeAdapter;
    /**
     * When true, the nested rows show percentages.
     */
    public boolean expanded;

    public GrapeListContainerAdapter(AdapterHost host, FragmentActivity activity, Long vintageId, Long regionId) {
        super(host);
        this.activity = activity;
        this.percentages = new androidx.collection.LongSparseArray<>(10);
        this.vintageId = vintageId;
        this.regionId = regionId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        GrapeListContainerAdapter.GrapeContainerViewHolder grapeContainerViewHolder = (GrapeListContainerAdapter.GrapeContainerViewHolder) holder;

        // These are reference assignments, so later changes to the lists appear after the next
        // refresh.
        grapeAdapter.grapes = grapes;
        grapeAdapter.showPercentages = expanded;
        grapeAdapter.percentages = percentages;

        grapeAdapter.refresh();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        GrapeListContainerAdapter.GrapeContainerViewHolder grapeContainerViewHolder = new GrapeListContainerAdapter.GrapeContainerViewHolder(
                ViewInflater.inflate(parent, R.layout.grapes_layout, parent, false));

        // A fresh AdapterHost per holder, with the grape adapter as its only section. The
        // field keeps the last one created.
        AdapterHost filterGroupBase = new AdapterHost();
        grapeAdapter = new GrapeAdapter(filterGroupBase, activity, vintageId, regionId);
        filterGroupBase.sections.add(grapeAdapter);

        grapeContainerViewHolder.recyclerView.setAdapter(filterGroupBase);

        return grapeContainerViewHolder;
    }


    public static class GrapeContainerViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;

        public GrapeContainerViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }
}
