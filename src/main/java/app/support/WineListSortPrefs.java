package app.support;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;
import com.soltator.database.SortType;

/**
 * Reads the saved sort type of a wine list.
 */
public class WineListSortPrefs {

    /**
     * The key is scoped per list. A list that has never been saved falls back to the ordinal of
     * LATEST_WINES.
     */
    public static int getWineListSortType(String key) {
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        return preferences.getInt("wine_list_sort_type" + key, SortType.LATEST_WINES.ordinal());
    }
}
