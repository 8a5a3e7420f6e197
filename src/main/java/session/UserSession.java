package session;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.soltator.CoreApplication;
import com.soltator.jobqueue.LoadUserWineDataJob;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.support.ActivityNavigator;
import pj.DaoSession;
import sync.UserSyncThread;

/** The signed-in user, as stored in the local database. */
public final class UserSession {
    /** Identifies this run of the app. */
    private static final String SESSION_ID = UUID.randomUUID().toString();

    /** Users whose profile data is being downloaded now. */
    public static final java.util.Set<Long> downloadingUserIds = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public static boolean isDownloading(long userId) {
        return downloadingUserIds.contains(userId);
    }

    public static User getCurrentUser() {
        return DaoSession.getUserDao().load(CoreApplication.getCurrentUserId());
    }

    /** The user the backend sent, stored locally (keeping the columns it did not send) and read back. */
    public static User fromBackend(UserBackend userBackend) {
        ActivityNavigator.saveUser(userBackend);
        return DaoSession.getUserDao().load(userBackend.getId());
    }

    public static boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    public static boolean isCurrentUser(long userId) {
        return userId == CoreApplication.getCurrentUserId();
    }

    public static boolean isCurrentUser(User user) {
        return user != null && user.getId() != null && isCurrentUser(user.getId());
    }

    public static boolean hasEmail() {
        User user = getCurrentUser();
        return user != null && user.getEmail() != null && !user.getEmail().isEmpty();
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    /** The signed-in user's profile as properties for tracking; empty when nobody is signed in. */
    public static Map<String, Object> getProperties() {
        Map<String, Object> properties = new HashMap<>();
        User user = getCurrentUser();
        if (user != null) {
            properties.put("user_id", user.getId());
            properties.put("visibility", user.getVisibility());
            properties.put("purchase_order_count", user.getPurchase_order_count());
        }
        return properties;
    }

    /**
     * Brings the signed-in user's local data up to date: the profile (on this thread, or in the
     * background), with a settings refresh when notifySettings, and the user's wine data as a job.
     */
    public static void sync(boolean notifySettings, boolean syncUser, boolean inBackground, boolean loadWineData) {
        if (syncUser) {
            UserSyncThread userSync = new UserSyncThread(notifySettings);
            if (inBackground) {
                userSync.start();
            } else {
                userSync.run();
            }
        }
        if (loadWineData && CoreApplication.getCurrentUserId() > 0) {
            CoreApplication.jobManager.addJobInBackground(new LoadUserWineDataJob(CoreApplication.getCurrentUserId()));
        }
    }

    /** Live data of one user, updated by the code that loads it. */
    public static class UserLiveDataHolder extends MutableLiveData<User> {
        public UserLiveDataHolder(User user) {
            super(user);
        }

        /** Stores the loaded user in the background, then holds its row. */
        public UserLiveDataHolder(UserBackend userBackend) {
            new Thread(() -> postValue(fromBackend(userBackend))).start();
        }
    }

    /** Keeps the listener for the user's settings reachable while it is registered (the preferences hold it weakly). */
    public static class UserSessionListenerHolder implements SharedPreferences.OnSharedPreferenceChangeListener {
        private final SharedPreferences.OnSharedPreferenceChangeListener listener;

        public UserSessionListenerHolder(SharedPreferences.OnSharedPreferenceChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            listener.onSharedPreferenceChanged(sharedPreferences, key);
        }
    }
}
