package clubs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import market.callbacks.ClickHandler;

/** A club band's "Show me" row; its band position is tracked. */
public class BandViewHolder extends RecyclerView.ViewHolder {
    public BandViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new ClickHandler(this));
    }

    public int getBandPosition() {
        return getAdapterPosition();
    }
}
