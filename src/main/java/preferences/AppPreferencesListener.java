package preferences;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Rebuilds the settings screen when the app language changes, so its texts show in the new
 * language.
 */
public class AppPreferencesListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final AppCompatActivity activity;

    public AppPreferencesListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("localeCode".equals(key) && !activity.isFinishing()) {
            // Posted, so that the settings' own listener applies the locale before the rebuild.
            new Handler(Looper.getMainLooper()).post(activity::recreate);
        }
    }
}
