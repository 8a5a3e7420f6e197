package app.shop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A shop section: hidden until its content has loaded, then shown. */
public class FeaturedSection extends RecyclerView.ViewHolder {
    public boolean loaded;

    public FeaturedSection(View itemView) {
        super(itemView);
    }

    public void refresh(int position) {
        itemView.setVisibility(loaded ? View.VISIBLE : View.GONE);
    }
}
