/*
 * Click handler built on ClickHandler's handleClick hook that opens the grape detail screen for
 * the activity's object id.
 */
package market.callbacks;

import android.content.Intent;
import android.view.View;

import com.soltator.marketsection.activities.GrapeDetailActivity;
import com.soltator.marketsection.activities.GrapePageDetailActivity;

import app.injection.ClickHandler;

public class GrapeDetailClickListener extends ClickHandler {
    public final GrapePageDetailActivity activity;

    public GrapeDetailClickListener(GrapePageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleClick(View view) {
        Intent intent = new Intent(this.activity, GrapeDetailActivity.class);
        // objectId is read at click time, so the value the activity holds then is the one sent.
        intent.putExtra("object_id", this.activity.objectId);
        this.activity.startActivity(intent);
    }
}
