/*
 * View holder for one wine rating row. The constructor looks up the bottle image, rating views,
 * count, wine and winery names and the perfect-bottle container once. Binding code can then reuse
 * these fields without searching the view tree again.
 */
package app.callbacks3;

import bindings.BandHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import bindings.BandHolder;

import com.soltator.views.R;

public class WineRatingViewHolder extends BandHolder {

    public final ImageView bottleImage;
    public final TextView vintageRatingText;
    public final RatingBar starRatingBar;
    public final TextView ratingCountText;
    public final TextView wineNameText;
    public final TextView wineryNameText;
    /**
     * Kept as a plain View, so the layout may use any container type for it.
     */
    public final View perfectBottleContainer;

    public WineRatingViewHolder(View v) {
        super(v);
        bottleImage = (ImageView) v.findViewById(R.id.bottle);
        vintageRatingText = (TextView) v.findViewById(R.id.vintage_rating);
        starRatingBar = (RatingBar) v.findViewById(R.id.star_rating);
        ratingCountText = (TextView) v.findViewById(R.id.rating_count);
        wineNameText = (TextView) v.findViewById(R.id.wine_name);
        wineryNameText = (TextView) v.findViewById(R.id.winery_name);
        perfectBottleContainer = v.findViewById(R.id.perfect_bottle_shot_container);
        // Marks the row long-clickable so it can receive long-press events.
        v.setLongClickable(true);
    }
}
