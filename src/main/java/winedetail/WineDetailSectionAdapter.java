/*
 * Shows a single buy button for a vintage, or no row at all when the vintage is null. The button
 * is built in code rather than inflated. Each bind gives it a ClickDispatcher with the holder and
 * the vintage, and the holder keeps a reference to this adapter so the adapter's activity and
 * vintage stay reachable from it.
 */
package winedetail;

import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.clicklisteners.ClickDispatcher;

import com.soltator.databasemanager.vivinomodels.Vintage;

import soltator.web.app.R;

/** The wine page's buy row: one button opening the bottle-count picker for the vintage (ClickDispatcher 25). */
public class WineDetailSectionAdapter extends RecyclerView.Adapter<WineDetailSectionAdapter.SectionHolder> {
    public final FragmentActivity activity;
    public final Vintage vintage;

    public WineDetailSectionAdapter(FragmentActivity activity, Vintage vintage) {
        this.activity = activity;
        this.vintage = vintage;
    }

    @Override
    public int getItemCount() {
        return vintage != null ? 1 : 0;
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Button buy = new Button(parent.getContext());
        buy.setText(R.string.show_image_buy);
        return new SectionHolder(buy, this);
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        // Set on every bind, so a rebound holder always carries the current vintage.
        holder.itemView.setOnClickListener(new ClickDispatcher(holder, vintage));
    }

    public static class SectionHolder extends RecyclerView.ViewHolder {
        public final WineDetailSectionAdapter parent;

        public SectionHolder(Button button, WineDetailSectionAdapter parent) {
            super(button);
            this.parent = parent;
        }
    }
}
