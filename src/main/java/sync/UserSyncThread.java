/*
 * Runs the user fetch as a blocking network call on its own thread, so start() must be used rather
 * than run() on the main thread. Without a signed-in user it returns before touching status.
 * Otherwise status moves to "running" and then to "done" or "failed", each move posting a
 * SyncStatusEvent that carries no data, so receivers read the static status field. On success the
 * user is handed to ApiClient and alias, bio, website and, when present, country and state are
 * written to preferences. Only after that is "done" set and, if asked, the settings screen is told
 * to refresh.
 */
package sync;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;

import events.SettingsRefreshEvent;
import events.SyncStatusEvent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Loads the signed-in user from the server and stores the profile fields the settings show. With
 * notify, a SettingsRefreshEvent follows.
 */
public class UserSyncThread extends Thread {
    /** "running" while a sync runs, then "done" or "failed"; each change posts a SyncStatusEvent. */
    public static volatile String status;

    public final boolean notify;

    public UserSyncThread(boolean notify) {
        this.notify = notify;
    }

    @Override
    public void run() {
        if (CoreApplication.getCurrentUserId() <= 0) {
            return;
        }
        setStatus("running");
        try {
            Response<UserBackend> response = ApiClient.getInstance().getApi().getUser(null).execute();
            UserBackend user = response.body();
            // A non-2xx code or an empty body both count as failure, and nothing is stored.
            if (!response.isSuccessful() || user == null) {
                setStatus("failed");
                return;
            }
            ApiClient.setUser(user);
            android.content.SharedPreferences.Editor editor = CoreApplication.instance.getPreferences().edit()
                    .putString("pref_key_alias", user.getAlias())
                    .putString("pref_key_bio", user.getBio())
                    .putString("pref_key_website", user.getWebsite());
            // Without an address, the stored country and state keep their earlier values.
            if (user.getAddress() != null) {
                editor.putString("pref_key_country", user.getAddress().country)
                        .putString("pref_key_state", user.getAddress().state);
            }
            // apply() writes asynchronously, but the in-memory preferences already hold the new
            // values for readers notified next.
            editor.apply();
            setStatus("done");
            if (notify) {
                EventBus.getDefault().post(new SettingsRefreshEvent());
            }
        } catch (IOException e) {
            Log.w("UserSyncThread", "user sync failed", e);
            setStatus("failed");
        }
    }

    /**
     * Every status change goes through here, so each one is followed by exactly one
     * SyncStatusEvent.
     */
    private static void setStatus(String newStatus) {
        status = newStatus;
        EventBus.getDefault().post(new SyncStatusEvent());
    }
}
