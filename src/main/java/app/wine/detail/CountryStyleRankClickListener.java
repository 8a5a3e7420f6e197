/*
 * Opens the style ranking screen for one wine style, scoped to country ranks. Each click builds an
 * intent from the style id, name and rating count captured at construction, and starts it from the
 * owning adapter's activity.
 */
package app.wine.detail;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.WineStyleRankActivity;

public class CountryStyleRankClickListener implements View.OnClickListener {
    public final WineStyleCardAdapter owner;
    public final Long styleId;
    public final String styleName;
    public final int ratingCount;

    public CountryStyleRankClickListener(WineStyleCardAdapter wineStyleCardAdapter, Long styleId, String styleName, int ratingCount) {
        this.owner = wineStyleCardAdapter;
        this.styleId = styleId;
        this.styleName = styleName;
        this.ratingCount = ratingCount;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.activity, WineStyleRankActivity.class);
        // A boxed Long picks the Serializable overload of putExtra, so the id is stored as an
        // object rather than unboxed.
        intent.putExtra("style_id", this.styleId);
        intent.putExtra("from", "country");
        intent.putExtra("name", this.styleName);
        intent.putExtra("rating_count", this.ratingCount);
        this.owner.activity.startActivity(intent);
    }
}
