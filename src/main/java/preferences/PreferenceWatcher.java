/*
 * Debounces edits to the seven profile keys while a user is signed in: each change cancels the
 * pending send and schedules another a second later on the main thread. sendUpdate then reads all
 * seven values from the last preferences seen, builds a user body whose address carries country
 * and state, and sends it asynchronously, only logging a refused or failed call. release cancels a
 * send still waiting.
 */
package preferences;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.Address;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends profile edits made in settings to the server. Edits that follow each other within a
 * second go out as one update; release() drops an update not sent yet.
 */
public class PreferenceWatcher implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final List<String> PROFILE_KEYS = Arrays.asList("pref_key_first_name", "pref_key_last_name", "pref_key_alias", "pref_key_bio", "pref_key_website", "pref_key_country", "pref_key_state");

    /**
     * Main looper, so sendUpdate runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SharedPreferences preferences;
    /**
     * Held as one object so removeCallbacks finds the runnable posted earlier; a fresh method
     * reference each time would not match it.
     */
    public final Runnable sendUpdate = this::sendUpdate;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // No send is queued unless the current user id is positive.
        if (PROFILE_KEYS.contains(key) && CoreApplication.getCurrentUserId() > 0) {
            // Kept so the delayed send reads the preferences object that changed.
            preferences = sharedPreferences;
            handler.removeCallbacks(sendUpdate);
            // Edits at 0 ms and 700 ms give one send, at 1700 ms, carrying both values.
            handler.postDelayed(sendUpdate, 1000);
        }
    }

    public void sendUpdate() {
        UserBackend user = new UserBackend();
        // A key never set reads as null and goes into the body as null.
        user.first_name = preferences.getString("pref_key_first_name", null);
        user.last_name = preferences.getString("pref_key_last_name", null);
        user.alias = preferences.getString("pref_key_alias", null);
        user.bio = preferences.getString("pref_key_bio", null);
        user.website = preferences.getString("pref_key_website", null);
        user.address = new Address();
        user.address.country = preferences.getString("pref_key_country", null);
        user.address.state = preferences.getString("pref_key_state", null);
        // enqueue runs the call off the calling thread; neither callback retries, so a lost update
        // stays lost until the next edit.
        ApiClient.getInstance().getApi().updateUserSettings(CoreApplication.getCurrentUserId(), user).enqueue(new Callback<UserBackend>() {
            @Override
            public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
                if (!response.isSuccessful()) {
                    Log.w("PreferenceWatcher", "profile update refused: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<UserBackend> call, Throwable t) {
                Log.w("PreferenceWatcher", "profile update failed", t);
            }
        });
    }

    /**
     * Call when the listener is detached; a request already enqueued still completes.
     */
    public void release() {
        handler.removeCallbacks(sendUpdate);
    }
}
