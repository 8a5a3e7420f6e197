package adventureadapters;

import android.content.Context;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.List;

import app.adventure.AdventureListAdapter;

/**
 * The row of the adventures the user has not completed yet.
 */
public class PendingAdventureAdapter extends AdventureListAdapter {
    public PendingAdventureAdapter(Context context, List<UserAdventure> items) {
        super(context, items);
    }
}
