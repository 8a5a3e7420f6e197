package winedetail;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

/** The sections of a wine's page; a section's holder opens the bottle-count picker on its screen. */
public class WineDetailSectionAdapter {
    public final FragmentActivity activity;

    public WineDetailSectionAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public static class SectionHolder extends RecyclerView.ViewHolder {
        public final WineDetailSectionAdapter parent;

        public SectionHolder(View itemView, WineDetailSectionAdapter parent) {
            super(itemView);
            this.parent = parent;
        }
    }
}
