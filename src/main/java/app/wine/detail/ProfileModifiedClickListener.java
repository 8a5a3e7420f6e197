/*
 * Routes the user by the "profile_modified" preference, which is read with false as the default.
 * When it is true, the click opens find-friends with the same extras FindFriendsClickListener
 * uses. Otherwise, including when the key is absent, it opens registration. Both screens start
 * from the owning adapter's activity.
 */
package app.wine.detail;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.RegisterActivity;

public class ProfileModifiedClickListener implements View.OnClickListener {

    public final WineStyleCardAdapter owner;

    public ProfileModifiedClickListener(
            WineStyleCardAdapter wineStyleCardAdapter
    ) {
        this.owner = wineStyleCardAdapter;
    }

    @Override
    public void onClick(View v) {
        if (CoreApplication.instance.getPreferences().getBoolean("profile_modified", false)) {
            // move user to find friends screen
            Intent intent = new Intent(owner.activity, FindFriendsActivity.class);
            intent.putExtra("screen", 1);
            intent.putExtra("from", "AnalyzingActivity");
            intent.putExtra("with_animation", true);
            owner.activity.startActivity(intent);
        } else {
            // move user to register screen
            Intent in = new Intent(owner.activity, RegisterActivity.class);
            owner.activity.startActivity(in);
        }
    }
}
