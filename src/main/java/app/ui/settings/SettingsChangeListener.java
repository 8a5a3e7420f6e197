package app.ui.settings;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.SettingsRefreshEvent;

/**
 * Keeps the crash reports' country and language keys in line with the settings: on a change of
 * either preference and after a user sync refreshed the settings. Registers itself on the event
 * bus and on the preferences; the application replaces the single instance.
 */
public class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static SettingsChangeListener instance;

    public final MyApplication application;

    public SettingsChangeListener(MyApplication application) {
        this.application = application;
        EventBus.getDefault().register(this);
        CoreApplication.instance.getPreferences().registerOnSharedPreferenceChangeListener(this);
        updateKeys(CoreApplication.instance.getPreferences());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("pref_key_country".equals(key) || "localeCode".equals(key)) {
            updateKeys(sharedPreferences);
        }
    }

    @Subscribe
    public void onEvent(SettingsRefreshEvent event) {
        updateKeys(CoreApplication.instance.getPreferences());
    }

    public void updateKeys(SharedPreferences preferences) {
        application.setCustomKey("country", preferences.getString("pref_key_country", ""));
        application.setCustomKey("language", preferences.getString("localeCode", ""));
    }
}
