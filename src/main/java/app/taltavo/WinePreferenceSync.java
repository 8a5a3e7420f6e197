package app.taltavo;

import com.soltator.CoreApplication;

import ixdatix.UserTasteSyncViewModel;

/**
 * Fetches the signed-in user's wine preferences (the styles, regions and grapes they rated and their
 * preference profile) into the database, off the main thread.
 */
public final class WinePreferenceSync {

    public static void sync() {
        final long userId = CoreApplication.getCurrentUserId();
        new Thread(() -> UserTasteSyncViewModel.refreshUserTastes(userId)).start();
    }
}
