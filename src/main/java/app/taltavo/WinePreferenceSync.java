package app.taltavo;

import com.soltator.CoreApplication;

import java.util.concurrent.Executors;

import ixdatix.UserTasteSyncViewModel;

/** Reads the signed-in user's tastes and wine preferences from the server in the background. */
public final class WinePreferenceSync {
    private WinePreferenceSync() {
    }

    public static void sync() {
        long userId = CoreApplication.getCurrentUserId();
        Executors.newSingleThreadExecutor().execute(() -> UserTasteSyncViewModel.refreshUserTastes(userId));
    }
}
