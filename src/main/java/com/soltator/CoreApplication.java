package com.soltator;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;
import androidx.work.Configuration;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import analytics.AnalyticsParam;

import com.birbit.android.jobqueue.JobManager;
import com.soltator.jobqueue.JobQueue;
import com.soltator.retrofit.ApiClient;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.Serializable;
import java.util.Locale;

import soltator.web.app.R;

/**
 * The application as the rest of the app reaches it: the running instance, its preferences, the
 * signed-in user's id, the job manager and the hooks that MyApplication fills in.
 */
public abstract class CoreApplication extends Application implements Configuration.Provider {
    public static CoreApplication instance;
    public static Locale locale = Locale.getDefault();
    public static JobManager jobManager;
    public static JobManager defaultJobManager;
    public static JobQueue jobQueue;
    public static FirebaseCrashlytics crashLogger;

    @Override
    public void onCreate() {
        super.onCreate();
        crashLogger = FirebaseCrashlytics.getInstance();
    }

    /** The app's own preferences; the signed-in user's id is stored here as "userId". */
    public SharedPreferences getPreferences() {
        return getSharedPreferences("wine_list", MODE_PRIVATE);
    }

    public SharedPreferences getPrefs() {
        return getPreferences();
    }

    /** The preferences that the settings screens write. */
    public SharedPreferences getDefaultPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /** The signed-in user's id, 0 when nobody is signed in. */
    public static long getCurrentUserId() {
        return instance.getPreferences().getLong("userId", 0L);
    }

    /** The signed-in user's id as text, to make preference keys per user. */
    public static String getUserKey() {
        return String.valueOf(getCurrentUserId());
    }

    /** The access token of the current sign-in. */
    public static String getUserToken() {
        return ApiClient.session.getAccessToken();
    }

    public static String getLanguageCode() {
        return instance.getLanguage();
    }

    public boolean isLoggedIn() {
        return getCurrentUserId() > 0;
    }

    /** Applies the night mode stored under pref_key_dark_mode (values of pref_dark_mode_entries_values). */
    public static void applyNightMode() {
        String mode = instance.getPreferences().getString("pref_key_dark_mode", null);
        AppCompatDelegate.setDefaultNightMode(mode == null ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : Integer.parseInt(mode));
    }

    public static void showToast(int stringResource) {
        Toast.makeText(instance, stringResource, Toast.LENGTH_LONG).show();
    }

    public static void showToast(String message) {
        Toast.makeText(instance, message, Toast.LENGTH_LONG).show();
    }

    /** The global loading indicator over the current screen; null while none is shown. */
    public static Dialog loadingDialog;

    public static void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public static void showNoConnection(Context context) {
        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
    }

    /** Features that need an account: opens the sign-in screen. */
    public static void requestAccess(Context context) {
        context.startActivity(new Intent().setClassName(context, "com.soltator.activities.RegisterActivity"));
    }

    /** WorkManager starts on first use with its default settings (the workers' jobs enqueue there). */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public abstract void logException(Throwable e);

    public abstract void log(String message);

    public abstract void setCustomKey(String key, String value);

    public abstract boolean isAppActive();

    public abstract Locale getApiLocale();

    public abstract String getLanguage();

    public abstract String getCountryCode();

    public abstract void trackAddToCart(Long vintageId, int amount, Long priceId);

    public abstract void trackEvent(AnalyticsEvent event, Double revenue, String currencyCode, AnalyticsParam... params);

    public abstract void track(AnalyticsEvent event, AnalyticsParam... params);

    public abstract void trackAnalytics(Analytics.TrackedEvent event, Serializable[] params);
}
