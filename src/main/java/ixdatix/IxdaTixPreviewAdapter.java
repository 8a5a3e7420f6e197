/*
 * Shows two or three fixed text rows about club membership: row 0 fills a text resource with the
 * bottle count of the club's first option, row 1 is fixed text, and a third row appears only while
 * freeShipping is true.
 */
package ixdatix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.marketsection.R;

/**
 * What a club membership gives, as rows: the box size, skip or cancel at any time, and free
 * shipping (row 2, shown only while shipping is free).
 */
public class IxdaTixPreviewAdapter extends RecyclerView.Adapter<IxdaTixPreviewAdapter.RowHolder> {
    /**
     * Not final; the list changes only after the caller notifies the adapter, since getItemCount
     * reads it each time.
     */
    public boolean freeShipping;
    public final IxdaTix club;

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public RowHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }

    public IxdaTixPreviewAdapter(boolean freeShipping, IxdaTix club) {
        this.freeShipping = freeShipping;
        this.club = club;
    }

    @Override
    public int getItemCount() {
        // With freeShipping true the count is 3, and position 2 falls to the default branch, the
        // free-shipping text.
        return freeShipping ? 3 : 2;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        switch (position) {
            case 0:
                IxdaTixOptionIndex.setClubText(holder.text, R.string.six_bottles_every_six_weeks_skip_cancel, club);
                break;
            case 1:
                holder.text.setText(R.string.wine_club_skip_or_cancel_anytime);
                break;
            default:
                holder.text.setText(R.string.wine_club_free_shipping);
                break;
        }
    }
}
