package app.wine.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterHost;
import app.actions.ClickHandler;

/** A one-row section of the wine page; tapping the section or its row redraws the row. */
public abstract class DetailSection extends SectionedAdapter<DetailSection.Holder> {

    public DetailSection(AdapterHost host) {
        super(host);
    }

    /** Binds the section's row again. */
    public void refresh() {
        host.notifyItemChanged(host.getSectionStart(this));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final DetailSection outer;

        public Holder(View itemView, DetailSection outer) {
            super(itemView);
            this.outer = outer;
            itemView.setOnClickListener(new ClickHandler(this));
        }
    }
}
