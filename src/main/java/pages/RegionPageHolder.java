/*
 * Shows a region's name in a TextView row and keeps the bound region in a public field. The one
 * click handler, created in the constructor, is given this holder, so a tap acts on whichever
 * region was bound last.
 */
package pages;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Region;

import market.callbacks.ClickHandler;

/** A region row; tapping it opens the region's page. */
public class RegionPageHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public Region region;

    public RegionPageHolder(TextView itemView) {
        super(itemView);
        this.context = itemView.getContext();
        itemView.setOnClickListener(new ClickHandler(this));
    }

    public void bind(Region region) {
        this.region = region;
        ((TextView) itemView).setText(region.getName());
    }
}
