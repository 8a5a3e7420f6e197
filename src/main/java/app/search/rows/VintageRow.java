package app.search.rows;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.support.DetailBuilder;

/**
 * A row of a search result list showing one vintage.
 */
public final class VintageRow {

    private VintageRow() {
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final FragmentActivity activity;
        public long vintageId;

        public Holder(View itemView, FragmentActivity activity) {
            super(itemView);
            this.activity = activity;
        }

        /** Opens the wine page of the row's vintage. */
        public void openVintage(boolean withTransition) {
            DetailBuilder builder = new DetailBuilder(activity);
            builder.vintageId = vintageId;
            builder.sharedView = itemView;
            builder.withTransition = withTransition;
            builder.start();
        }
    }
}
