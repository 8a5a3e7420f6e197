/*
 * Lists a wine's grapes one per row, or a single placeholder row when there are none. The grape
 * list, the per-grape percentages and the flag that shows them are public fields set from outside,
 * after which refresh asks the host to redraw. Each bind resets click and visibility state before
 * applying the grape at that position, because row views are recycled.
 */
package app.wine.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Grape;

import java.util.List;

import app.clicklisteners.ClickDispatcher;
import inflater.ViewInflater;
import adapters.AdapterHost;
import adapters.BaseRecyclerAdapter;
import soltator.web.app.R;

public class GrapeAdapter extends BaseRecyclerAdapter {

    public final FragmentActivity activity;
    /**
     * Set from outside. Null and empty both produce the single placeholder row.
     */
    public List<Grape> grapes;
    /**
     * Keyed by grape id. It is read only while showPercentages is true.
     */
    public androidx.collection.LongSparseArray<Integer> percentages;
    public boolean showPercentages;


    public GrapeAdapter(AdapterHost host, FragmentActivity activity, Long vintageId, Long regionId) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        GrapeAdapter.GrapeViewHolder grapeViewHolder = (GrapeAdapter.GrapeViewHolder) holder;

        // Cleared before anything else so a recycled row never keeps the click target of a
        // previous grape.
        grapeViewHolder.itemView.setOnClickListener(null);


        // Matches getItemCount, which reports one row in this case, so position 0 becomes the
        // placeholder.
        if (grapes == null || grapes.isEmpty()) {

            grapeViewHolder.grapesLayout.setVisibility(View.GONE);
            grapeViewHolder.noGrapesLayout.setVisibility(View.VISIBLE);
        } else {

            grapeViewHolder.noGrapesLayout.setVisibility(View.GONE);
            grapeViewHolder.grapesLayout.setVisibility(View.VISIBLE);
            // Hidden by default. It is shown below only for a known, nonzero percentage.
            grapeViewHolder.percentage.setVisibility(View.GONE);

            Grape grape = grapes.get(position);

            if (grape != null) {
                grapeViewHolder.name.setText(grape.getName());
                // Grapes with detailed info get the normal text color and open through
                // ClickDispatcher. Others are dimmed and not clickable.
                if (grape.getHas_detailed_info()) {
                    grapeViewHolder.name.setTextColor(grapeViewHolder.itemView.getResources().getColor(R.color.smoke));
                    grapeViewHolder.itemView.setOnClickListener(new ClickDispatcher(grapeViewHolder, grape));
                } else {
                    grapeViewHolder.name.setTextColor(grapeViewHolder.itemView.getResources().getColor(R.color.smoke_backdrop));
                    grapeViewHolder.itemView.setOnClickListener(null);
                }

                // Zero counts as a missing entry, so a grape mapped to 0 shows no percentage, just
                // as an unmapped grape does.
                if (showPercentages && percentages.get(grape.getId()) != null && percentages.get(grape.getId()) != 0) {

                    grapeViewHolder.percentage.setVisibility(View.VISIBLE);

                    String percentage = activity.getString(R.string.x_percent, percentages.get(grape.getId()));
                    grapeViewHolder.percentage.setText(percentage);
                }

            }

            // The first row has no divider above it; every later row does.
            if (position == 0) {
                grapeViewHolder.divider.setVisibility(View.GONE);
            } else {
                grapeViewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }


    /** Redraws the rows from grapes, percentages and showPercentages. */
    public void refresh() {
        host.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (grapes == null || grapes.isEmpty()) {
            // Keeps one row for the no-grapes message instead of leaving the section empty.
            return 1;
        } else {
            return grapes.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        return new GrapeAdapter.GrapeViewHolder(ViewInflater.inflate(parent, R.layout.grapes_textview, parent, false));
    }

    public static class GrapeViewHolder extends RecyclerView.ViewHolder {

        public final TextView name;
        public final TextView percentage;

        public final View grapesLayout;
        public final View noGrapesLayout;

        public final View divider;

        public GrapeViewHolder(View itemView) {
            super(itemView);

            grapesLayout = itemView.findViewById(R.id.grapes_layout);
            noGrapesLayout = itemView.findViewById(R.id.no_grapes_layout);

            name = (TextView) itemView.findViewById(R.id.grapName_text);
            percentage = (TextView) itemView.findViewById(R.id.percentage);

            divider = itemView.findViewById(R.id.divider);
        }
    }
}
