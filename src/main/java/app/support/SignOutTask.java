package app.support;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;

/**
 * Signs the user out off the main thread: tells the server, forgets the tokens, the signed-in
 * user and the Facebook session, then reports back on the main thread. The Google half (saved
 * credentials) is always handed to the listener, since the sign-out completes only when both
 * halves are done.
 */
public class SignOutTask {

    public interface Listener {
        void disconnectGoogleSignIn();

        void onSignOutFinished();
    }

    public final Listener listener;
    public final boolean keepLocalData;
    public final boolean disconnectGoogle;

    public SignOutTask(Listener listener, boolean keepLocalData, boolean disconnectGoogle) {
        this.listener = listener;
        this.keepLocalData = keepLocalData;
        this.disconnectGoogle = disconnectGoogle;
    }

    public void execute() {
        new Thread(this::signOut).start();
    }

    public final void signOut() {
        try {
            ApiClient.getInstance().getApi().logout().execute();
        } catch (IOException e) {
            // Offline: the local sign-out below still happens.
            Log.w("SignOutTask", "logout request failed", e);
        }
        ApiClient.saveOAuth(new OAuth());
        ApiClient.setUser(null);
        if (!keepLocalData) {
            CoreApplication.instance.getPreferences().edit()
                    .remove("userId")
                    .remove("user_name")
                    .putBoolean("profile_modified", false)
                    .apply();
        }
        if (disconnectGoogle) {
            CoreApplication.instance.getPreferences().edit().remove("googleplus_user_id").apply();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            BaseFragmentActivity.clearFacebookSession();
            listener.disconnectGoogleSignIn();
            listener.onSignOutFinished();
        });
    }
}
