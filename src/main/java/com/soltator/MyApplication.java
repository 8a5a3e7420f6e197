/*
 * Sets up the app process at startup and then acts as its shared sink for crash logs, analytics
 * and app-wide events. onCreate runs one long ordered sequence: crash reporting and remote config,
 * shared job manager, the Twitter SDK, Adjust attribution, the event bus, number formats, one-time
 * preference migrations, and locale handling, with the preference listener registered last. Its
 * state is the static instance, the CoreApplication statics it fills and the app's
 * SharedPreferences. The @Subscribe methods turn bus events into started activities, background
 * jobs, crash reports and price tracking. trackAddToCart and track both funnel into trackEvent,
 * which builds one Adjust event from the caller's parameters plus user id and country.
 */
package com.soltator;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import analytics.AnalyticsParam;

import app.ActivityLifecycleTracker;
import app.injection.InjectableApplication;

import attribution.AdjustDefaults;

import com.yariksoffice.lingver.Lingver;
import com.yariksoffice.lingver.LingverActivityLifecycleCallbacks;
import com.yariksoffice.lingver.LingverApplicationCallbacks;
import com.yariksoffice.lingver.UpdateLocaleDelegate;
import com.yariksoffice.lingver.store.PreferenceLocaleStore;

import kotlin.Unit;

import c2.u_2;
import c2.v_2;
import c2.w_2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.metadata.KeysMap;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

import app.callbacks.CallbackDispatcher;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.AdjustInstance;
import com.adjust.sdk.Util;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.PriceAvailabilityDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.winedetails.NonVintageLabelActivity;
import com.soltator.jobqueue.CacheLabelImagesJob;
import com.soltator.jobqueue.CartUpdateJob;
import com.soltator.jobqueue.JobQueue;
import com.soltator.receivers.UpgradeBroadcastReceiver;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.PicassoHelper;

import pj.DaoSession;

import events.AddToCartEvent;
import events.ClearImagesEvent;
import events.LabelScannedEvent;
import events.WineListScannedEvent;
import events.PriceEvent;
import events.ThrowableEvent;

import h7.h_2;

import app.support.AppInitializer;
import app.support.CensusSurveyManager;
import helpers.NumberFormats;
import app.support.RemoteConfigTweaks;
import app.support.UriResolver;
import app.support.UserTracker;

import com.birbit.android.jobqueue.JobManager;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.ThreadMode;

import com.google.android.gms.tasks.Tasks;

import session.UserSession;

import app.ui.settings.SettingsChangeListener;

import state.AppState;

import survey.SurveyTrigger;

import tasks.BackgroundTask;

import tracking.AnalyticsHelper;

import soltator.web.app.R;

/**
 * Extends InjectableApplication and implements its logging, tracking and locale hooks, so other
 * code reaches crash reporting and Adjust only through these overrides.
 */
public class MyApplication extends InjectableApplication {
    /**
     * Assigned near the top of onCreate, so it stays null until the process has started this
     * object.
     */
    public static MyApplication instance;
    /**
     * onCreate copies this value into CoreApplication.jobManager and
     * CoreApplication.defaultJobManager and wraps it in a JobQueue, so whatever it holds at that
     * moment is the manager the cart and image handlers use.
     */
    public JobManager jobManager;
    /**
     * reportUserState does nothing while this is null.
     */
    public UserTracker userTracker;

    // Listens to preference changes.
    public UserSession.UserSessionListenerHolder userSettingsListener = new UserSession.UserSessionListenerHolder(new CallbackDispatcher(this));
    /**
     * Set in onCreate; the ClearImagesEvent handler dereferences it, so that handler relies on
     * onCreate having run first.
     */
    public NotificationManager notificationManager;

    /**
     * Registered in onCreate after the Adjust handler setup; it passes only resume and pause on to
     * Adjust, leaving the other callbacks empty.
     */
    public static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AdjustInstance adjustInstance = Adjust.getDefaultInstance();
            // checkActivityHandler guards the call, so activity changes are ignored while Adjust
            // has no handler.
            if (adjustInstance.checkActivityHandler()) {
                adjustInstance.activityHandler.onResume();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AdjustInstance adjustInstance = Adjust.getDefaultInstance();
            // Same guard as on resume, so a pause without a handler is dropped rather than queued.
            if (adjustInstance.checkActivityHandler()) {
                adjustInstance.activityHandler.onPause();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    @Override
    public void logException(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    @Override
    public void log(String e) {
        FirebaseCrashlytics.getInstance().log(e);
    }

    /**
     * aLong is looked up as a vintage and id as a market price id; the price, total and currency
     * stay null when no matching row exists.
     */
    @Override
    public void trackAddToCart(Long aLong, int amount, Long id) {
        // Find wine style id
        String wineStyle = null;
        // When the vintage or its local wine is missing, wineStyle stays null and String.valueOf
        // later turns it into the text "null".
        Vintage vint = DaoSession.getVintageDao().load(aLong);
        if (vint != null && vint.getLocal_wine() != null) {
            wineStyle = String.valueOf(vint.getLocal_wine().getStyle_id());
        }

        String price = null;
        String priceTotal = null;
        String currency = null;

        QueryBuilder queryBuilder = DaoSession.getPriceAvailabilityDao().queryBuilder();
        WhereCondition condition = PriceAvailabilityDao.Properties.Market_price_id.eq(id);
        // The empty array adds no extra conditions beyond the market price id match.
        queryBuilder.where(condition, new WhereCondition[0]);
        List<PriceAvailability> priceAvailability = queryBuilder.list();
        if (!priceAvailability.isEmpty()) {
            // Only the first returned row is used; the query sets no order, so with several
            // matches which row comes first is up to the database.
            PriceAvailability price_obj = priceAvailability.get(0);
            if (price_obj.getMarketPrice() != null) {
                price = String.valueOf(price_obj.getMarketPrice().getAmount());
                // Total is unit amount times quantity, e.g. an amount of 12.5 and a quantity of 3
                // give "12.5" and "37.5".
                priceTotal = String.valueOf(price_obj.getMarketPrice().getAmount() * amount);
            }
            // Currency is read even when the market price is null, so a row with currency but no
            // price still sends the currency.
            currency = String.valueOf(price_obj.getCurrency());
        }

        // Revenue travels only as a parameter here; trackEvent receives null revenue and currency,
        // so Adjust's own revenue fields stay unset.
        trackEvent(AnalyticsEvent.ADD_TO_CART, null, null,
                new AnalyticsParam("Vintage ID", String.valueOf(aLong), true, true),
                new AnalyticsParam("Wine Style ID", String.valueOf(wineStyle), true, true),
                new AnalyticsParam("Quantity", String.valueOf(amount), true, true),
                new AnalyticsParam("Price", price, false, true),
                new AnalyticsParam("Currency", currency, true, true),
                new AnalyticsParam("Revenue", priceTotal, true, true),
                new AnalyticsParam("fb_content_type", "product", true, true));
    }

    @Override
    public void setCustomKey(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    @Override
    public boolean isAppActive() {
        return AppState.isActive();
    }

    @Override
    public Locale getApiLocale() {
        return ApiClient.getLocale();
    }

    @Override
    public String getLanguage() {
        return ApiClient.getLanguage();
    }

    @Override
    public String getCountryCode() {
        return ApiClient.getCountryCode();
    }

    /**
     * Order matters: the instance is stored first, shared singletons are published before anything
     * that could use them, and the preference listener is registered only after every preference
     * write above has been made.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        String phoneBrand =  Build.BRAND;
        String phoneModel = Build.MODEL;
        String phoneDevice = Build.DEVICE;
        String androidVersion = Build.VERSION.RELEASE;

        // Store the application reference.
        instance = this;

        // Firebase Analytics and Remote Config
        RemoteConfigTweaks remoteConfigTweaks = RemoteConfigTweaks.getInstance();
        // Exception and Error are both swallowed so a remote config failure cannot stop startup;
        // fields assigned before the failure stay set.
        try {
            remoteConfigTweaks.firebaseService = FirebaseApp.getInstance();
            remoteConfigTweaks.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            // The minimum fetch interval comes from the remote config library's internal constant.
            settingsBuilder.setMinimumFetchIntervalInSeconds(com.google.firebase.remoteconfig.internal.c_2.i);
            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(settingsBuilder, null);
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            Tasks.call(remoteConfig.c, new m9.a_2(remoteConfig, settings));
            FirebaseRemoteConfig.getInstance().d(com.soltator.android.R.xml.remote_config_defaults);
            // Called after the defaults resource is loaded, so the fetch runs with defaults
            // already in place.
            remoteConfigTweaks.fetch(false);
        } catch (Exception | Error e) {}

        // Pass the stored user id to Crashlytics.
        long storedUserId = getSharedPreferences("wine_list", Context.MODE_PRIVATE).getLong("userId", 0L);
        if (storedUserId != 0L) {
            UserMetadata userMetadata = FirebaseCrashlytics.getInstance().core.controller.userMetadata;
            // The id is normalized and limited to 1024 characters before it is compared with the
            // stored one.
            String sanitizedUserId = KeysMap.sanitizeString(Long.toString(storedUserId), 1024);
            boolean userIdChanged = false;
            // The compare and the set happen under one lock on userMetadata.userId, so concurrent
            // writers cannot interleave between the read and the write.
            synchronized (userMetadata.userId) {
                String currentUserId = userMetadata.userId.getReference();
                // Null-safe equality: an unchanged id leaves the metadata alone and queues no
                // background work.
                if (!(sanitizedUserId == null ? currentUserId == null : sanitizedUserId.equals(currentUserId))) {
                    userMetadata.userId.set(sanitizedUserId, true);
                    userIdChanged = true;
                }
            }
            if (userIdChanged) {
                // The background worker is used only when the id actually changed.
                userMetadata.backgroundWorker.submit(new h_2(userMetadata));
            }
        }

        // Runs before any activity exists; with no logged-in user or no userTracker it reports
        // nothing.
        reportUserState();

        // Share the job manager through CoreApplication.
        CoreApplication.defaultJobManager = CoreApplication.jobManager = jobManager;
        CoreApplication.jobQueue = new JobQueue(jobManager);

        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

        // Init various third party initializers:
        AppInitializer.init();

        // The task runs on its own thread and onCreate does not wait for it.
        new Thread(BackgroundTask.INSTANCE).start();

        UriResolver.useHttp = false;

        // Init notification manager:
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Twitter
        Context applicationContext = getApplicationContext();
        TwitterAuthConfig twitterAuthConfig = new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY",
                "YOUR_TWITTER_CONSUMER_SECRET");
        TwitterConfig twitterConfig = new TwitterConfig(applicationContext, null, twitterAuthConfig, null, Boolean.FALSE, null);
        // Only the first config is kept; later calls leave the existing Twitter.instance in place.
        synchronized (Twitter.class) {
            if (Twitter.instance == null) {
                Twitter.instance = new Twitter(twitterConfig);
            }
        }

        // Adjust
        AdjustConfig adjustConfig = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production");

        AdjustInstance callbackInstance = Adjust.getDefaultInstance();
        // While no handler exists the parameter is queued in preLaunchActions instead; that queue
        // is handed to the config further down, so the handler starts with it.
        if (callbackInstance.checkActivityHandler("adding session callback parameter")) {
            callbackInstance.activityHandler.addSessionCallbackParameter("Operating System", "Android");
        } else {
            callbackInstance.preLaunchActions.preLaunchActionsArray.add(new v_2(callbackInstance, "Operating System", "Android"));
        }

        AdjustInstance partnerInstance = Adjust.getDefaultInstance();
        // Partner parameters follow the same add-or-queue rule as the callback parameter above.
        if (partnerInstance.checkActivityHandler("adding session partner parameter")) {
            partnerInstance.activityHandler.addSessionPartnerParameter("Operating System", "Android");
        } else {
            partnerInstance.preLaunchActions.preLaunchActionsArray.add(new w_2(partnerInstance, "Operating System", "Android"));
        }

        // Set before the handler is built so the attribution listener is part of the config the
        // handler receives.
        adjustConfig.onAttributionChangedListener = AdjustDefaults.listener;

        AdjustInstance adjustInstance = Adjust.getDefaultInstance();
        // Three outcomes: an invalid config or an existing handler only logs an error; otherwise a
        // new handler is created and stored on the default instance.
        if (!adjustConfig.isValid()) {
            AdjustFactory.getLogger().error("AdjustConfig not initialized correctly");
        } else if (adjustInstance.activityHandler != null) {
            AdjustFactory.getLogger().error("Adjust already initialized");
        } else {
            // Session parameters added earlier, while no handler existed, were queued in
            // adjustInstance.preLaunchActions; handing that queue to the config before the handler
            // is built lets the handler start with them.
            adjustConfig.preLaunchActions = adjustInstance.preLaunchActions;
            ActivityHandler activityHandler;
            if (!adjustConfig.isValid()) {
                AdjustFactory.getLogger().error("AdjustConfig not initialized correctly");
                activityHandler = null;
            } else {
                activityHandler = new ActivityHandler(adjustConfig);
            }
            // Stored even when null, so checkActivityHandler in later calls reports whether
            // creation succeeded.
            adjustInstance.activityHandler = activityHandler;
            Context adjustContext = adjustConfig.context;
            Util.runInBackground(new u_2(adjustInstance, adjustContext));
        }

        // Registered after the handler exists, so activity resumes and pauses from here on reach
        // Adjust.
        registerActivityLifecycleCallbacks(new ActivityTracker());

        // Registers the @Subscribe methods below on the default bus.
        EventBus.getDefault().register(this);

        // Any exception from image loader setup or bus installation is swallowed; if setup throws,
        // the bus builder line does not run.
        try {
            PicassoHelper.setup(this, false);
            EventBus.builder().logSubscriberExceptions(false).installDefaultEventBus();
        } catch (Exception e) {
        }

        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
        // English symbols keep the shared decimal format on '.', e.g. 1234.5 prints with a point
        // even on a device set to German.
        NumberFormats.decimalFormat.setDecimalFormatSymbols(otherSymbols);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        String density = "";

        // Maps the density to a bucket name for the crash report key; values not listed fall to
        // the default.
        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                density = "ldpi";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                density = "mdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                density = "hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                density = "xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                density = "xxhdpi";
                break;
            // 420 dpi has no named bucket among these constants, so it gets its own label.
            case 420:
                density = "DENSITY_420";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                density = "xxxhdpi";
                break;
            default:
                // An unlisted density is reported with its number, e.g. "unknown: 560".
                density = "unknown: " + getResources().getDisplayMetrics().densityDpi;
        }

        FirebaseCrashlytics.getInstance().setCustomKey("dpi", density);

        // Stored coordinates are reset to "0.0" on every process start.
        getPrefs().edit().putString("lat", "0.0").apply();
        getPrefs().edit().putString("lng", "0.0").apply();

        CoreApplication.instance.getPrefs().edit().putInt("MERCHANDIZING_CAMPAIGN_FLURP_STATUS", 0).apply();

        // Update pref keys for each user.
        SharedPreferences prefs = CoreApplication.instance.getPrefs();
        // A one-time migration: upgrade_done is written at its end, so later starts skip it.
        if (!prefs.getBoolean("upgrade_done", false)) {

            SharedPreferences.Editor sp = prefs.edit();
            // Removing these scheduled update times means the next refresh of that reference data
            // is not held back by an old schedule.
            sp.remove("winestyles_next_update");
            sp.remove("wineexperience_next_update");
            sp.remove("foods_next_update");
            sp.remove("next_update");
            sp.remove("grapes_next_update");
            sp.remove("volumes_next_update");
            sp.remove("currencies_next_update");
            sp.remove("countries_next_update");
            sp.remove("userstyles_next_update");

            long userId = CoreApplication.getCurrentUserId();
            if (userId > 0) {
                // Per-user keys carry the id as a suffix, e.g. user 42 has "save_photo42", which
                // is copied into the plain key.
                sp.putBoolean("save_photo", prefs.getBoolean("save_photo" + userId, false));
                // The old value was an int where 1 meant on; with no stored value the default 1
                // makes the new boolean true.
                sp.putBoolean("prefs_fb_autofollow_friends", prefs.getInt("prefs_fb_autofollow_friends" + userId, 1) == 1);
            }

            sp.putBoolean("upgrade_done", true);
            sp.apply();
        }

        long userId = CoreApplication.getCurrentUserId();
        // Only a positive id counts as a signed-in user here.
        if(userId > 0) {
            AnalyticsHelper.identify(userId);
        }
        // Fires the app-launch survey trigger on every process start.
        CensusSurveyManager.getInstance().trigger(SurveyTrigger.APP_LAUNCH);

        // Replace any previously registered settings listener.
        if (SettingsChangeListener.instance != null) {
            EventBus.getDefault().unregister(SettingsChangeListener.instance);
            CoreApplication.instance.getPrefs().unregisterOnSharedPreferenceChangeListener(SettingsChangeListener.instance);
        }

        SettingsChangeListener.instance = new SettingsChangeListener(this);

        // The default equals the constant being compared, so a missing version_code skips the
        // block; it runs only for a stored value lower than that constant.
        int lastVersion = getPrefs().getInt("version_code", 2022040099);
        if (lastVersion != 2022040099 && lastVersion < 2022040099) {
            // Cleared for every qualifying upgrade, whether or not a user is signed in.
            getPrefs().edit().remove("start_main_activity").apply();
            if (CoreApplication.getCurrentUserId() > 0) {
                String lastVCName = getPrefs().getString("version_name", "2022.4.0");
                // Version names are split on dots; only names with exactly three parts go on, e.g.
                // "8.12.3" gives ["8","12","3"].
                String[] prevVC = lastVCName.split("\\.");
                String[] currVC = "2022.4.0".split("\\.");
                if (prevVC.length == 3 && currVC.length == 3) {
                    // With "8.12.3" all three tests pass; "8.13.0" fails the second and keeps its
                    // start screen.
                    if (prevVC[0].equals("8") && Integer.parseInt(prevVC[1]) <= 12 && Integer.parseInt(prevVC[2]) <= 10) {
                        // Map retired start screen options to current ones.
                        String[] newLaunchStartScreenOptions = getResources().getStringArray(R.array.pref_app_starts_in_values_new);
                        // "nearby" is moved to option index 2; the second check then moves a value
                        // equal to option index 3 to option index 1.
                        if ("nearby".equals(getPrefs().getString("pref_key_app_starts_in", ""))) {
                            getPrefs().edit().putString("pref_key_app_starts_in", newLaunchStartScreenOptions[2]).apply();
                        }
                        if (getPrefs().getString("pref_key_app_starts_in", "").equals(newLaunchStartScreenOptions[3]))
                            getPrefs().edit().putString("pref_key_app_starts_in", newLaunchStartScreenOptions[1]).apply();
                    }
                    // Set for every three-part version name, even when no start screen mapping
                    // applied.
                    getPrefs().edit().putBoolean("app_upgraded", true).apply();
                }
                // Removed for any signed-in user on a qualifying upgrade, whatever the version
                // name.
                getPrefs().edit().remove("pref_key_valid_until").apply();
            }
        }

        // Runs on every start, after the version checks above.
        UpgradeBroadcastReceiver.handleUpgrade();

        // Initialize the app locale handling.
        Locale defaultLocale = Lingver.defaultLocale;
        Locale systemDefault = Locale.getDefault();
        // The store is given the system locale at startup as its default.
        PreferenceLocaleStore localeStore = new PreferenceLocaleStore(this, systemDefault, null, 4);
        // The locale manager may be created only once per process; it is published in Lingver.instance
        // only after its locale is stored and applied.
        if (Lingver.instance != null) {
            // Throws on a second initialization in the same process.
            throw new IllegalStateException("Already initialized");
        }
        UpdateLocaleDelegate localeDelegate;
        Lingver localeManager = new Lingver(localeStore, localeDelegate = new UpdateLocaleDelegate(), null);

        // Add listener for global locale changes.
        registerActivityLifecycleCallbacks(new LingverActivityLifecycleCallbacks(activity -> {
            localeManager.applyForActivity(activity);
            return Unit.INSTANCE;
        }));
        // Reapplies the locale when the device configuration changes, e.g. after a system language
        // switch.
        registerComponentCallbacks(new LingverApplicationCallbacks(config -> {
            localeManager.processConfigurationChange(this, config);
            return Unit.INSTANCE;
        }));

        Locale initialLocale;
        // A store following the system uses the manager's system locale; otherwise the saved
        // locale is used.
        if (localeStore.isFollowingSystemLocale()) {
            initialLocale = localeManager.systemLocale;
        } else {
            initialLocale = localeStore.getLocale();
        }
        // The locale is persisted and applied before the manager is published, so
        // Lingver.getInstance() below already sees the applied locale.
        localeStore.persistLocale(initialLocale);
        localeDelegate.applyLocale(this, initialLocale);
        Lingver.instance = localeManager;

        // No saved localeCode yet: the current locale is recorded and the app switches to
        // following the system.
        if(!getPrefs().contains("localeCode")) {
            String countryCode = Lingver.getInstance().getLocale().toString();
            // Any English variant collapses to plain "en", e.g. "en_GB" becomes "en"; "fr_FR" is
            // kept as is.
            if(countryCode.startsWith("en_"))
                countryCode = "en";
            getPrefs().edit().putString("localeCode", countryCode).apply();

            // Follow the system locale.
            Lingver currentLocaleManager = Lingver.getInstance();
            // Store, persist and apply happen in that order, so the saved locale and the live one
            // match.
            currentLocaleManager.store.setFollowSystemLocale(true);
            Locale systemLocale = currentLocaleManager.systemLocale;
            currentLocaleManager.store.persistLocale(systemLocale);
            currentLocaleManager.delegate.applyLocale(this, systemLocale);
        } else {
            // The key exists in this branch because contains() returned true above.
            String code = CoreApplication.instance.getPrefs().getString("localeCode", null);

            // Expand two-letter codes to language and country.
            if (code != null && code.length() == 2) {
                if ("fr".equals(code)) code = "fr_FR";
                else if ("de".equals(code)) code = "de_DE";
                else if ("it".equals(code)) code = "it_IT";
                else if ("pt".equals(code)) code = "pt_BR";
                else if ("ca".equals(code)) code = "ca_ES";
                else if ("ro".equals(code)) code = "ro_RO";
                else if ("da".equals(code)) code = "da_DK";
                else if ("nl".equals(code)) code = "nl_NL";
                else if ("ru".equals(code)) code = "ru_RU";
                else if ("sv".equals(code)) code = "sv_SE";
                else if ("zh".equals(code)) code = "zh_CN";

                // The expanded code is written back, so the expansion happens once and later
                // starts find the long form.
                CoreApplication.instance.getPrefs().edit().putString("localeCode", code).apply();
            }

            // "pt_BR" splits into language "pt" and country "BR"; "en" gives one part and sets
            // only the language.
            String[] singleLocale = getPrefs().getString("localeCode", null).split("_");
            if(singleLocale.length == 2)
                Lingver.getInstance().setLocale(this, singleLocale[0], singleLocale[1]);
            else
                Lingver.getInstance().setLocale(this, singleLocale[0]);
        }

        // Kept in a field because SharedPreferences holds change listeners only weakly; a listener
        // with no other reference could be collected and stop firing.
        CoreApplication.instance.getPrefs().registerOnSharedPreferenceChangeListener(userSettingsListener);
    }

    @Subscribe
    public void onEvent(SubscriberExceptionEvent event) {
        FirebaseCrashlytics.getInstance().recordException(event.throwable);
    }

    /**
     * getPackageInfo throws when the package is missing; any exception, of that or another kind,
     * yields false.
     */
    public boolean isPackageInstalled(String packageName) {
        try {
            PackageManager pm = getPackageManager();
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void reportUserState() {

        // 0 means no signed-in user and nothing is reported.
        long loginState = CoreApplication.getCurrentUserId();
        if (loginState != 0) {
            User user = UserSession.getCurrentUser();
            int orders = 0;
            // A missing user or order count is reported as 0 orders.
            if (user != null && user.getPurchase_order_count() != null) {
                orders = user.getPurchase_order_count();
            }

            if (userTracker != null) {
                userTracker.trackUser(this, loginState, ApiClient.getLanguage(), orders, UserSession.getProperties());
            }
        }
    }

    /** Called by each sign-in once the user is signed in: the user's state is reported. */
    public void onUserLoggedIn() {
        reportUserState();
    }

    @Subscribe
    public void onEvent(PriceEvent event) {
        String property = event.property;
        double amount = event.amount;
        DateFormat dateFormat = AnalyticsHelper.dateFormat;
        com.mixpanel.android.mpmetrics.m_2 mixpanel = Analytics.mixpanel;
        // Price events are dropped while the Mixpanel client is null.
        if (mixpanel != null) {
            mixpanel.e.e(property, amount);
        }
    }

    @Subscribe
    public void onEvent(ThrowableEvent event) {
        FirebaseCrashlytics.getInstance().recordException(event.throwable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddToCartEvent event) {
        // Added in the background, so the main-thread handler returns without waiting on the job
        // queue.
        CoreApplication.defaultJobManager.addJobInBackground(new CartUpdateJob(event.vintageId, event.priceId, event.quantity, event.cartId));
    }

    /** A label photo kept as a scan: its screen follows the scan to a match or a failure. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabelScannedEvent event) {
        // Scans are matched by the photo's file URI; ordering by local id descending with limit 1
        // picks the newest scan for that image.
        LabelScan scan = DaoSession.getLabelScanDao().queryBuilder()
                .where(LabelScanDao.Properties.Image_id.eq(Uri.fromFile(event.file).toString()))
                .orderDesc(LabelScanDao.Properties.Local_id).limit(1).unique();
        // With no matching scan, no screen opens.
        if (scan != null) {
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            startActivity(new Intent(this, NonVintageLabelActivity.class).putExtra("local_label_id", scan.getLocal_id())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** A wine list photo: its text is read and the wines on it looked up. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineListScannedEvent event) {
        // The photo's file URI is passed as the intent data for the scanning screen to read.
        startActivity(new Intent(this, ScanningWineListImageActivity.class).setData(Uri.fromFile(event.file))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /*
    * Clears the cached images and queues caching them again.
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClearImagesEvent e) {
        // Removes the notification posted under id 8475.
        notificationManager.cancel(8475);
        // The cached flag is cleared before the job is queued, so the job starts from an uncached
        // state.
        CoreApplication.instance.getPrefs().edit().remove("prefs_images_cached").apply();
        CoreApplication.defaultJobManager.addJobInBackground(new CacheLabelImagesJob());
    }

    @Override
    public void trackEvent(AnalyticsEvent event, Double revenue, String currencyCode, AnalyticsParam... params) {
        // The event's token selects the Adjust event this becomes.
        AdjustEvent adjustEvent = new AdjustEvent(event.token);

        // Add base params.
        String countryOfOrigin = getPrefs().getString("pref_key_country", null);
        AnalyticsParam countryParam = new AnalyticsParam("Country", countryOfOrigin, true, true);
        AnalyticsParam userIdParam = new AnalyticsParam("User ID", String.valueOf(CoreApplication.getCurrentUserId()), true, true);
        // Base parameters are appended after the caller's, so a caller key such as "User ID" is
        // overwritten by the base value and a warning is logged.
        ArrayList<AnalyticsParam> allParams = new ArrayList<>(Arrays.asList(params));
        allParams.add(userIdParam);
        allParams.add(countryParam);

        // Add parameters.
        for(AnalyticsParam param : allParams) {
            // Partner parameter.
            if(param.partner) {
                String key = param.key;
                String value = param.value;

                // An invalid key or value skips only the partner map; the callback check below
                // still runs.
                if(Util.isValidParameter(key, "key", "Partner")
                    && Util.isValidParameter(value, "value", "Partner")) {
                    // The map is created on first use, so an event with no valid partner
                    // parameters keeps it null.
                    if (adjustEvent.partnerParameters == null) {
                        adjustEvent.partnerParameters = new LinkedHashMap<String, String>();
                    }

                    // put returns the value it replaced; a non-null result means a duplicate key
                    // whose later value wins.
                    String previousValue = adjustEvent.partnerParameters.put(key, value);
                    if (previousValue != null) {
                        AdjustEvent.logger.warn("Key %s was overwritten", key);
                    }
                }
            }

            // Callback parameter.
            if(param.callback) {
                String key = param.key;
                String value = param.value;

                if(Util.isValidParameter(key, "key", "Callback") == false
                    || Util.isValidParameter(value, "value", "Callback") == false) {
                    // The callback block is last in the loop, so continue only skips this
                    // parameter's callback entry.
                    continue;
                }


                if (adjustEvent.callbackParameters == null) {
                    adjustEvent.callbackParameters = new LinkedHashMap<String, String>();
                }

                String previousValue = adjustEvent.callbackParameters.put(key, value);
                if (previousValue != null) {
                    AdjustEvent.logger.warn("Key %s was overwritten", key);
                }
            }
        }

        // Set revenue and currencyCode.
        if (revenue != null && currencyCode != null) {
            boolean setIsValid = true;
            Double revenueValue = revenue;

            if (revenueValue != null) {
                if (revenueValue < 0.0) {
                    AdjustEvent.logger.error("Invalid amount %.5f", revenueValue);
                    setIsValid = false;
                } else if (currencyCode.equals("")) {
                    AdjustEvent.logger.error("Currency is empty");
                    setIsValid = false;
                }
            } else {
                AdjustEvent.logger.error("Revenue must be set with currency");
                setIsValid = false;
            }

            if (setIsValid) {
                adjustEvent.revenue = revenue;
                adjustEvent.currency = currencyCode;
            }
        }

        AdjustInstance adjustInstance = Adjust.getDefaultInstance();
        // Without a handler the event is dropped here, unlike the session parameters in onCreate,
        // which are queued.
        if(adjustInstance.checkActivityHandler()) {
            adjustInstance.activityHandler.trackEvent(adjustEvent);
        }
    }

    @Override
    public void track(AnalyticsEvent event, AnalyticsParam... params) {
        // Sends the event with no revenue or currency.
        trackEvent(event, null, null, params);
    }

    @Override
    public void trackAnalytics(Analytics.TrackedEvent event, Serializable[] params) {
        // Goes to the analytics helper rather than Adjust.
        AnalyticsHelper.getInstance().track(event, params);
    }

}
