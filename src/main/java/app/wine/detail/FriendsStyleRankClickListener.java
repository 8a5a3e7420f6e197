/*
 * Opens the style ranking screen for one wine style, scoped to friends' ranks. Apart from the
 * "from" extra it matches the country variant: the id, name and rating count captured at
 * construction go into the intent, which starts from the owner's activity.
 */
package app.wine.detail;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.WineStyleRankActivity;

public class FriendsStyleRankClickListener implements View.OnClickListener {
    public final WineStyleCardAdapter owner;
    public final Long styleId;
    public final String styleName;
    public final int ratingCount;

    public FriendsStyleRankClickListener(WineStyleCardAdapter wineStyleCardAdapter, Long styleId, String styleName, int ratingCount) {
        this.owner = wineStyleCardAdapter;
        this.styleId = styleId;
        this.styleName = styleName;
        this.ratingCount = ratingCount;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.activity, WineStyleRankActivity.class);
        // A boxed Long takes the Serializable putExtra overload.
        intent.putExtra("style_id", this.styleId);
        intent.putExtra("from", "friends");
        intent.putExtra("name", this.styleName);
        intent.putExtra("rating_count", this.ratingCount);
        this.owner.activity.startActivity(intent);
    }
}
