package app.support;

import android.content.SharedPreferences;
import android.os.Bundle;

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
import configfetch.FetchContinuation;
import configfetch.FetchResultMapper;
import configvalues.ConfigValueHandler;
import dbcore.DatabasePath;
import dbcore.RepoFactory;
import dbmapping.ValueMapper;
import dbnode.NodeHolder;
import dbsnapshot.Snapshot;
import dbutil.PathValidator;
import di.EntryPointAccessor;
import realtimedb.CrashReporter;
import realtimedb.DatabaseReference;
import realtimedb.ListRequest;
import tasks.BackgroundTask;
import tasks.TaskCompleteListener;

/**
 * Reads feature flags from remote config. Local overrides, stored as JSON in preferences, take
 * precedence.
 */
public class RemoteConfigTweaks {
    public static RemoteConfigTweaks instance;

    public CrashReporter database;

    public FirebaseAnalytics analytics;

    public static final Gson gson = new GsonBuilder().create();

    /**
     * Gson needs this token to keep the String type arguments that erasure would otherwise drop.
     */
    public static final Type mapType = new TypeToken<HashMap<String, String>>() {
    }.getType();

    public Action appIndexAction;

    /**
     * This runs when the instance is built, so CoreApplication.instance must already be set.
     */
    public AnalyticsTracker eventLogger = EntryPointAccessor.get(CoreApplication.instance, TrackerProvider.class).getTracker();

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

    public synchronized void fetchRemoteConfig(final boolean forceFetch) {
        com.google.firebase.remoteconfig.a_2 instance = com.google.firebase.remoteconfig.a_2.c();
        long cacheExpiration = forceFetch ? 0 : 3600; // 1 hour in seconds.
        com.google.firebase.remoteconfig.internal.c_2 fetchHandler = instance.g;
        BackgroundTask<Void> task = fetchHandler.e.b()
                .continueWithTask(fetchHandler.c, new FetchContinuation(fetchHandler, cacheExpiration))
                .onSuccessTask(FetchResultMapper.INSTANCE);
        // If task is null, no success handling or user property update runs.
        if (task != null) {
            task.addCompleteListener(new TaskCompleteListener<Void>() {
                @Override
                public void onComplete(BackgroundTask<Void> task) {
                    if (task.isSuccessful()) {
                        com.google.firebase.remoteconfig.a_2.c().a();
                        // Set the user properties on a background thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                long milliseconds = System.currentTimeMillis();
                                // Update analytics user properties with the fetched values.
                                for (FeatureFlag tweak : FeatureFlag.values()) {
                                    // Sets one user property per flag, named "Firebase: " plus the
                                    // enum name. Its value honours overrides first.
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
     * Creates the repo on first use, then returns a reference for the given root path. Returns
     * null while database is unset.
     */
    public DatabaseReference getDatabaseReference(String databaseName) {
        CoreApplication.instance.log("DatabaseReference: " + databaseName);
        CrashReporter db = database;
        if (db != null) {
            // Locking on the shared db object means concurrent callers create repo only once.
            synchronized (db) {
                if (db.repo == null) {
                    Objects.requireNonNull(db.repoInfo);
                    db.repo = RepoFactory.create(db.config, db.repoInfo, db);
                }
            }
            // A null name throws NullPointerException with this message.
            Objects.requireNonNull(databaseName, "Can't pass null for argument 'pathString' in FirebaseDatabase.getReference()");
            PathValidator.validateRootPath(databaseName);
            DatabasePath path = new DatabasePath(databaseName);
            return new DatabaseReference(db.repo, path);
        }
        return null;
    }

    public long getLongTweak(FeatureFlag tweak) {
        return getLongValue(tweak.toString());
    }

    /**
     * This is a narrowing cast, so values outside the int range wrap. For example, 4294967297
     * becomes 1.
     */
    public int getIntTweak(FeatureFlag tweak) {
        return (int) getLongTweak(tweak);
    }

    public String getStringTweak(FeatureFlag tweak) {
        return getStringValue(tweak.toString());
    }

    /**
     * The event is dropped while analytics is null.
     */
    public void logAnalyticsEvent(String event, Bundle bundle) {
        if (analytics != null) {
            analytics.a.zzx(event, bundle);
        }
    }

    /**
     * Reads preferences and parses the JSON on every call. With nothing saved, it returns a new
     * empty map.
     */
    public Map<String, String> loadOverrides() {
        String json = CoreApplication.instance.getPreferences().getString("tweaks override", null);
        if (json == null)
            return new HashMap<>();
        else
            return gson.fromJson(json, mapType);
    }

    /**
     * Writes the whole map, replacing all earlier overrides. apply() commits asynchronously.
     */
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
     * Lookup order is override, then activated remote value, then default, then 0.
     */
    public long getLongValue(String key) {
        String overrideValue = getOverrideString(key);
        if (overrideValue != null) {
            try {
                return Long.parseLong(overrideValue);
            } catch (NumberFormatException ex) {
                // An override that doesn't parse, such as "abc", is deleted so later reads fall
                // through to remote config.
                Map<String, String> map = loadOverrides();
                map.remove(key);
                saveOverrides(map);
            }
        }
        ConfigValueHandler handler = com.google.firebase.remoteconfig.a_2.c().h;
        Long activatedValue = ConfigValueHandler.getLong(handler.activatedCache, key);
        long value;
        if (activatedValue != null) {
            // Listeners are notified only when the activated value is used, not for defaults.
            handler.notifyListeners(key, ConfigValueHandler.getConfigs(handler.activatedCache));
            value = activatedValue;
        } else {
            Long defaultValue = ConfigValueHandler.getLong(handler.defaultsCache, key);
            if (defaultValue != null) {
                value = defaultValue;
            } else {
                // The key is missing everywhere, so the miss is logged and 0 is returned.
                ConfigValueHandler.logMissingValue(key, "Long");
                value = 0L;
            }
        }
        return value;
    }

    /**
     * An override wins even when it is an empty string.
     */
    public String getStringValue(String key) {
        String overrideValue = getOverrideString(key);
        if (overrideValue != null) {
            return overrideValue;
        } else {
            return getRemoteString(key);
        }
    }

    /**
     * Ignores overrides. Uses the activated value, then the default, then "" with the miss logged.
     */
    public String getRemoteString(String key) {
        com.google.firebase.remoteconfig.a_2 instance = com.google.firebase.remoteconfig.a_2.c();
        ConfigValueHandler firebaseRemoteConfigValue = instance.h;
        String value = ConfigValueHandler.getString(firebaseRemoteConfigValue.activatedCache, key);
        if (value != null) {
            firebaseRemoteConfigValue.notifyListeners(key, ConfigValueHandler.getConfigs(firebaseRemoteConfigValue.activatedCache));
        } else {
            value = ConfigValueHandler.getString(firebaseRemoteConfigValue.defaultsCache, key);
            if (value == null) {
                ConfigValueHandler.logMissingValue(key, "String");
                value = "";
            }
        }
        return value;
    }

    /**
     * On a conversion failure the exception is logged and reported, and null is returned. Callers
     * can't tell this apart from a null value.
     */
    public <T> T parseTweakValue(Snapshot response, Class<T> clazz) {
        try {
            return ValueMapper.convert(((NodeHolder) response.indexedNode).node.getValue(), clazz);
        } catch (Exception ex) {
            android.util.Log.e("o0", "Exception: " + ex);
            CoreApplication.instance.logException(ex);
            return null;
        }
    }

    /**
     * Failures are logged and reported, and null is returned instead of throwing.
     */
    public <T> T readTweakValue(Snapshot response, ListRequest<T> request) {
        try {
            return response.getValue(request);
        } catch (Exception ex) {
            android.util.Log.e("o0", "Exception: " + ex);
            CoreApplication.instance.logException(ex);
            Locale locale = CoreApplication.locale;
            return null;
        }
    }
}
