/*
 * Reads feature flag values from Firebase Remote Config, and locally saved overrides take
 * precedence over them. It also opens Firebase Database references and logs analytics events, all
 * through one lazily created shared instance. fetch pulls remote values and, on success, copies
 * each FeatureFlag's resolved string value into the analytics tracker's user properties on a
 * background thread. Overrides are kept as a JSON map of strings in shared preferences, and each
 * lookup reads and parses that map again. While firebaseService or firebaseAnalytics is null,
 * getDatabaseReference returns null and logAnalyticsEvent does nothing.
 */
package app.support;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.Action;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.soltator.CoreApplication;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.network2.AnalyticsTracker;
import app.network2.TrackerProvider;
import app.remote.ListRequest;
import app.remote.Request;
import app.response.Response;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.hilt.EntryPoints;

public class RemoteConfigTweaks {
    public static RemoteConfigTweaks instance;

    public FirebaseApp firebaseService;

    public FirebaseAnalytics firebaseAnalytics;

    public static final Gson gson = new GsonBuilder().create();

    /**
     * Gson cannot recover generic arguments from a class literal, so the anonymous TypeToken
     * captures HashMap<String, String>.
     */
    public static final Type mapType = new TypeToken<HashMap<String, String>>() {
    }.getType();

    public Action action;

    /**
     * The tracker is looked up through Hilt entry points when the instance is built, so
     * CoreApplication.instance must already be set by then.
     */
    public AnalyticsTracker eventLogger = EntryPoints.get(CoreApplication.instance, TrackerProvider.class).getTracker();

    /**
     * Get instance of this class.
     *
     * @return instance of this class
     */
    public static synchronized RemoteConfigTweaks getInstance() {
        if (instance == null) {
            instance = new RemoteConfigTweaks();
        }
        return instance;
    }

    public synchronized void fetch(final boolean forceFetch) {
        FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
        // A forced fetch passes a 0-second expiration, so cached values are never reused.
        // Otherwise values fetched within the last 3600 seconds are reused. The method is
        // synchronized only while it starts the fetch; completion runs later in the listener.
        long cacheExpiration = forceFetch ? 0 : 3600; // 1 hour in seconds.
        Task<Void> task = instance.fetch(cacheExpiration);
        if (task != null) {
            task.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        FirebaseRemoteConfig.getInstance().a();
                        // Set the user properties on a background thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                long milliseconds = System.currentTimeMillis();
                                // Update analytics user properties with the fetched values.
                                for (FeatureFlag tweak : FeatureFlag.values()) {
                                    // Each property name is "Firebase: " plus the flag name. The
                                    // value goes through getStringTweak, so an override is
                                    // reported in place of the remote value.
                                    eventLogger.setUserProperty("Firebase: " + tweak.toString(), getStringTweak(tweak));
                                }
                                long milliseconds2 = System.currentTimeMillis();
                            }
                        }).start();
                    }
                }
            });
        }
    }

    /**
     * Returns a reference for the given root path of the app's database. Returns null while
     * firebaseService is unset.
     */
    public Request getDatabaseReference(String databaseName) {
        CoreApplication.instance.log("DatabaseReference: " + databaseName);
        FirebaseApp app = firebaseService;
        if (app != null) {
            // A null name throws NullPointerException.
            return FirebaseDatabase.getInstance(app).getReference(databaseName);
        }
        return null;
    }

    public long getLongTweak(FeatureFlag tweak) {
        return getLongValue(tweak.toString());
    }

    public int getIntTweak(FeatureFlag tweak) {
        // The narrowing keeps only the low 32 bits, so 4294967297 becomes 1.
        return (int) getLongTweak(tweak);
    }

    public String getStringTweak(FeatureFlag tweak) {
        return getStringValue(tweak.toString());
    }

    public void logAnalyticsEvent(String event, Bundle bundle) {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.a.zzx(event, bundle);
        }
    }

    public Map<String, String> loadOverrides() {
        // When the key is absent, there are no overrides and an empty map is returned.
        String json = CoreApplication.instance.getPreferences().getString("tweaks override", null);
        if (json == null)
            return new HashMap<>();
        else
            return gson.fromJson(json, mapType);
    }

    public void saveOverrides(Map<String, String> overrides) {
        SharedPreferences prefs = CoreApplication.instance.getPreferences();
        String json = gson.toJson(overrides);
        prefs.edit().putString("tweaks override", json).apply();
    }

    public String getOverrideString(String key) {
        Map<String, String> overrides = loadOverrides();
        return overrides.get(key);
    }

    /**
     * An override that does not parse as a long, such as "abc", is removed from the saved map, and
     * the remote value is returned instead.
     */
    public long getLongValue(String key) {
        String overrideValue = getOverrideString(key);
        if (overrideValue != null) {
            try {
                return Long.parseLong(overrideValue);
            } catch (NumberFormatException ex) {
                Map<String, String> map = loadOverrides();
                map.remove(key);
                saveOverrides(map);
            }
        }
        return FirebaseRemoteConfig.getInstance().getLong(key);
    }

    /**
     * Unlike getLongValue, this returns any override string as it is, with no check.
     */
    public String getStringValue(String key) {
        String overrideValue = getOverrideString(key);
        if (overrideValue != null) {
            return overrideValue;
        } else {
            return getRemoteString(key);
        }
    }

    public String getRemoteString(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }

    /**
     * Any exception during conversion is logged and reported, and null is returned, so callers
     * must handle null.
     */
    public <T> T parseTweakValue(Response response, Class<T> clazz) {
        try {
            return response.getValue(clazz);
        } catch (Exception ex) {
            androidx.appcompat.widget.ExceptionLog.log("Exception: ", ex, "o0");
            CoreApplication.instance.logException(ex);
            return null;
        }
    }

    /**
     * Same contract as parseTweakValue, with a ListRequest in place of a class: failures are
     * logged and null is returned.
     */
    public <T> T readTweakValue(Response response, ListRequest<T> request) {
        try {
            return response.getValue(request);
        } catch (Exception ex) {
            androidx.appcompat.widget.ExceptionLog.log("Exception: ", ex, "o0");
            CoreApplication.instance.logException(ex);
            Locale locale = CoreApplication.locale;
            return null;
        }
    }
}
