package app.tasks;

import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * Loading a user's entry before its wine page opens (UserVintageNavigator).
 */
public final class VintageLoader {

    /** Hears the entry once it is loaded: its wine page has been started, or null when none is stored. */
    public interface Listener {
        void onLoaded(UserVintage userVintage);
    }
}
