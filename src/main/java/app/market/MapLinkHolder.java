package app.market;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.PlaceBackend;

import market.callbacks.ClickHandler;

/** A place's row; tapping it opens the place on a map when it has a map link. */
public class MapLinkHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public PlaceBackend place;

    public MapLinkHolder(TextView itemView) {
        super(itemView);
        this.context = itemView.getContext();
        itemView.setOnClickListener(new ClickHandler(this));
    }

    public void bind(PlaceBackend place) {
        this.place = place;
        ((TextView) itemView).setText(place.name);
    }
}
