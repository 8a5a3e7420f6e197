/*
 * Sends the user to the find-friends screen with a screen index of 1, a source tag and a flag
 * asking for an entry animation, started from the owning adapter's activity.
 */
package app.wine.detail;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.FindFriendsActivity;

public class FindFriendsClickListener implements View.OnClickListener {

    public final WineStyleCardAdapter owner;

    public FindFriendsClickListener(
            WineStyleCardAdapter wineStyleCardAdapter
    ) {
        this.owner = wineStyleCardAdapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, FindFriendsActivity.class);
        intent.putExtra("screen", 1);
        intent.putExtra("from", "AnalyzingActivity");
        intent.putExtra("with_animation", true);
        owner.activity.startActivity(intent);
    }
}
