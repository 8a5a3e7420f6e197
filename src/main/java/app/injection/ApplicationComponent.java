package app.injection;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.support.ProfileSyncManager;
import app.support.UserTracker;

import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.birbit.android.jobqueue.scheduling.GcmScheduler;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.RegularImmutableMap;
import com.google.common.collect.RegularImmutableSet;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.activities.AddWineActivity;
import com.soltator.activities.AllReviewActivity;
import com.soltator.activities.AllWineryReviewActivity;
import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.FollowersActivity;
import com.soltator.activities.MagicLinkActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyCellarTransactionsActivity;
import com.soltator.activities.NewPasswordActivity;
import com.soltator.activities.RankActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.activities.VerifyAccountActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.activities.WineStyleRankActivity;
import com.soltator.activities.WineryDetailsActivity;
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragment;
import com.soltator.jobqueue.MainGcmJobService;
import com.soltator.marketsection.activities.RegionBrowserActivity;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.HeaderCacheInterceptor;
import com.soltator.retrofit.RequestInterceptor;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.SoltatorTranslateRestInterface;
import com.soltator.retrofit.SoltatorTranslateTokenRestInterface;
import com.soltator.settings.SettingsBaseFragment;
import com.soltator.viewModels.AboutViewModel;
import com.soltator.viewModels.RankViewModel;
import com.soltator.winedetails.NonVintageLabelActivity;

import cr.e0_2;
import cr.f0_2;

import java.io.File;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import qw.z_2;

import app.socket.EnumConverterFactory;
import org.greenrobot.greendao.database.Database;
import pj.DaoSession;
import pl.AnalyticsHelper;
import rj.DaoMaster;
import app.network2.AnalyticsTracker;
import app.network2.ApiSetup;
import app.network2.ContextModule;
import app.network2.EventListeners;
import app.network2.JobLogger;

/**
 * Root of the component tree. It holds the application-wide providers, and the activity, fragment,
 * view-model and service builders read their dependencies from those providers through their
 * appComponent field.
 */
public final class ApplicationComponent extends ApplicationComponentBase {

    /**
     * The module instances below come from the constructor and are never reassigned.
     * SwitchingProvider branches call requireNonNull on them, so a null module fails on the first
     * get() that needs it, not at construction.
     */
    public final EventListeners eventListeners;

    public final jn.a_2 applicationContextModule;

    public final ApiSetup apiSetup;
    public final ApplicationComponent self;
    public op.a_2<j2.m_2> jobManagerProvider;

    public op.a_2<UserTracker> userTrackerProvider;

    public op.a_2<DaoSession> daoSessionProvider;

    public op.a_2<ApiClient> apiClientProvider;

    public op.a_2<AnalyticsTracker> analyticsTrackerProvider;

    public op.a_2<e0_2> okHttpClientProvider;

    public op.a_2<z_2> retrofitProvider;

    public op.a_2<SoltatorGoRestInterface> soltatorGoRestInterfaceProvider;

    public op.a_2<SoltatorTranslateRestInterface> translateRestInterfaceProvider;

    public op.a_2<SoltatorTranslateTokenRestInterface> translateTokenRestInterfaceProvider;

    /**
     * Holds no providers of its own. Every inject method copies values straight from the
     * application providers onto the target's fields.
     */
    public static final class ActivityComponent extends ActivityComponentBase {
        public final ActivityComponent self;
        public final ApplicationComponent appComponent;
        public final ActivityRetainedComponent activityRetainedComponent;

        /**
         * The activity argument is not stored, so nothing here depends on which activity created
         * the component.
         */
        public ActivityComponent(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, Activity activity) {
            this.self = this;
            this.appComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        /**
         * The key set must list exactly the keys of the map returned by ViewModelComponent.a().
         * The leading 2 passed to construct is the element count.
         */
        @Override
        public in.a_2.c_2 a() {
            Application application = n.d_2.e(this.appComponent.applicationContextModule.a);
            // A null application fails here with this message, before any view-model machinery is
            // built.
            Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
            int ignored = ImmutableSet.d;
            ImmutableSet<String> viewModelKeys = ImmutableSet.construct(2,
                    "com.soltator.viewModels.AboutViewModel", "com.soltator.viewModels.RankViewModel");
            // Options are passed as null. The builder keeps this activity's retained component, so
            // view models it creates are tied to that retained scope.
            ViewModelComponentBuilder viewModelComponentBuilder = new ViewModelComponentBuilder(this.appComponent, this.activityRetainedComponent, null);
            return new in.a_2.c_2(application, viewModelKeys, viewModelComponentBuilder);
        }

        /**
         * Nothing is injected into BaseActivity by this component.
         */
        @Override
        public void injectBaseActivity(BaseActivity baseActivity) {
        }

        @Override
        public void injectWineListForChangeWine(WineListForChangeWine wineListForChangeWine) {
            wineListForChangeWine.jobManager = this.appComponent.jobManagerProvider.get();
            wineListForChangeWine.soltatorGoRestInterface = this.appComponent.soltatorGoRestInterfaceProvider.get();
            wineListForChangeWine.userTracker = this.appComponent.userTrackerProvider.get();
            wineListForChangeWine.analyticsTracker = this.appComponent.analyticsTrackerProvider.get();
        }

        @Override
        public void injectNonVintageLabelActivity(NonVintageLabelActivity nonVintageLabelActivity) {
            nonVintageLabelActivity.jobManager = this.appComponent.jobManagerProvider.get();
            nonVintageLabelActivity.soltatorGoRestInterface = this.appComponent.soltatorGoRestInterfaceProvider.get();
            nonVintageLabelActivity.userTracker = this.appComponent.userTrackerProvider.get();
            // screenJobManager and jobManager are filled from the same provider. Whether they hold
            // one shared instance depends on the wrapper set in the ApplicationComponent
            // constructor.
            nonVintageLabelActivity.screenJobManager = this.appComponent.jobManagerProvider.get();
        }

        @Override
        public void injectAllWineryReviewActivity(AllWineryReviewActivity allWineryReviewActivity) {
            allWineryReviewActivity.jobManager = this.appComponent.jobManagerProvider.get();
        }

        @Override
        public void injectVerifyAccountActivity(VerifyAccountActivity verifyAccountActivity) {
            verifyAccountActivity.jobManager = this.appComponent.jobManagerProvider.get();
            verifyAccountActivity.soltatorGoRestInterface = this.appComponent.soltatorGoRestInterfaceProvider.get();
            verifyAccountActivity.userTracker = this.appComponent.userTrackerProvider.get();
            verifyAccountActivity.analyticsTracker = this.appComponent.analyticsTrackerProvider.get();
        }

        @Override
        public void injectAllReviewActivity(AllReviewActivity allReviewActivity) {
            allReviewActivity.jobManager = this.appComponent.jobManagerProvider.get();
        }

        @Override
        public void injectFollowersActivity(FollowersActivity followersActivity) {
            followersActivity.jobManager = this.appComponent.jobManagerProvider.get();
            followersActivity.soltatorGoRestInterface = this.appComponent.soltatorGoRestInterfaceProvider.get();
            followersActivity.userTracker = this.appComponent.userTrackerProvider.get();
            followersActivity.analyticsTracker = this.appComponent.analyticsTrackerProvider.get();
        }

        @Override
        public void injectWineryDetailsActivity(WineryDetailsActivity wineryDetailsActivity) {
            wineryDetailsActivity.jobManager = this.appComponent.jobManagerProvider.get();
            wineryDetailsActivity.soltatorGoRestInterface = this.appComponent.soltatorGoRestInterfaceProvider.get();
            wineryDetailsActivity.userTracker = this.appComponent.userTrackerProvider.get();
        }

        @Override
        public void injectWineStyleRankActivity(WineStyleRankActivity wineStyleRankActivity) {
            wineStyleRankActivity.jobManager = this.appComponent.jobManagerProvider.get();
            wineStyleRankActivity.soltatorGoRestInterface = this.appComponent.soltatorGoRestInterfaceProvider.get();
            wineStyleRankActivity.userTracker = this.appComponent.userTrackerProvider.get();
            wineStyleRankActivity.analyticsTracker = this.appComponent.analyticsTrackerProvider.get();
        }

        @Override
        public void injectTranslationActivity(TranslationActivity translationActivity) {
            // Only the two translate providers are used. This activity gets no job manager, user
            // tracker or main REST interface from here.
            translationActivity.translateTokenRestInterface = this.appComponent.translateTokenRestInterfaceProvider.get();
            translationActivity.translateRestInterface = this.appComponent.translateRestInterfaceProvider.get();
        }

        @Override
        public void injectMyCellarTransactionsActivity(MyCellarTransactionsActivity myCellarTransactionsActivity) {
            myCellarTransactionsActivity.jobManager = this.appComponent.jobManagerProvider.get();
            myCellarTransactionsActivity.soltatorGoRestInterface = this.appComponent.soltatorGoRestInterfaceProvider.get();
            myCellarTransactionsActivity.userTracker = this.appComponent.userTrackerProvider.get();
            myCellarTransactionsActivity.screenJobManager = this.appComponent.jobManagerProvider.get();
        }

        @Override
        public void injectNewPasswordActivity(NewPasswordActivity newPasswordActivity) {
            newPasswordActivity.jobManager = this.appComponent.jobManagerProvider.get();
            newPasswordActivity.soltatorGoRestInterface = this.appComponent.soltatorGoRestInterfaceProvider.get();
            newPasswordActivity.userTracker = this.appComponent.userTrackerProvider.get();
            newPasswordActivity.analyticsTracker = this.appComponent.analyticsTrackerProvider.get();
        }

        @Override
        public void injectSplashActivity(SplashActivity splashActivity) {
            splashActivity.jobManager = this.appComponent.jobManagerProvider.get();
            splashActivity.soltatorGoRestInterface = this.appComponent.soltatorGoRestInterfaceProvider.get();
            splashActivity.userTracker = this.appComponent.userTrackerProvider.get();
            // screenRestInterface and soltatorGoRestInterface both come from
            // soltatorGoRestInterfaceProvider.
            splashActivity.screenRestInterface = this.appComponent.soltatorGoRestInterfaceProvider.get();
            splashActivity.screenJobManager = this.appComponent.jobManagerProvider.get();
        }

        @Override
        public void injectMainActivity(MainActivity mainActivity) {
            mainActivity.jobManager = this.appComponent.jobManagerProvider.get();
            mainActivity.soltatorGoRestInterface = this.appComponent.soltatorGoRestInterfaceProvider.get();
            mainActivity.userTracker = this.appComponent.userTrackerProvider.get();
            mainActivity.screenRestInterface = this.appComponent.soltatorGoRestInterfaceProvider.get();
        }

        @Override
        public void injectBaseWineListActivity(BaseWineListActivity baseWineListActivity) {
            baseWineListActivity.jobManager = this.appComponent.jobManagerProvider.get();
            baseWineListActivity.soltatorGoRestInterface = this.appComponent.soltatorGoRestInterfaceProvider.get();
            baseWineListActivity.userTracker = this.appComponent.userTrackerProvider.get();
            baseWineListActivity.screenJobManager = this.appComponent.jobManagerProvider.get();
        }

        @Override
        public void injectBaseFragmentActivity(BaseFragmentActivity baseFragmentActivity) {
            baseFragmentActivity.jobManager = this.appComponent.jobManagerProvider.get();
            baseFragmentActivity.soltatorGoRestInterface = this.appComponent.soltatorGoRestInterfaceProvider.get();
            baseFragmentActivity.userTracker = this.appComponent.userTrackerProvider.get();
        }

        @Override
        public void injectAllWinesStylesActivity(AllWinesStylesActivity allWinesStylesActivity) {
            allWinesStylesActivity.jobManager = this.appComponent.jobManagerProvider.get();
            allWinesStylesActivity.soltatorGoRestInterface = this.appComponent.soltatorGoRestInterfaceProvider.get();
            allWinesStylesActivity.userTracker = this.appComponent.userTrackerProvider.get();
            allWinesStylesActivity.screenJobManager = this.appComponent.jobManagerProvider.get();
            allWinesStylesActivity.screenRestInterface = this.appComponent.soltatorGoRestInterfaceProvider.get();
        }

        @Override
        public void injectRegionBrowserActivity(RegionBrowserActivity regionBrowserActivity) {
            // daoSessionProvider is the only dependency set here, which opens the database on
            // first use.
            regionBrowserActivity.daoSession = this.appComponent.daoSessionProvider.get();
        }

        @Override
        public void injectCaptureCameraActivity(CaptureCameraActivity captureCameraActivity) {
            captureCameraActivity.analyticsTracker = this.appComponent.analyticsTrackerProvider.get();
        }

        @Override
        public void injectVintageDetailsActivity(VintageDetailsActivity vintageDetailsActivity) {
            vintageDetailsActivity.jobManager = this.appComponent.jobManagerProvider.get();
            vintageDetailsActivity.soltatorGoRestInterface = this.appComponent.soltatorGoRestInterfaceProvider.get();
            vintageDetailsActivity.userTracker = this.appComponent.userTrackerProvider.get();
            vintageDetailsActivity.screenJobManager = this.appComponent.jobManagerProvider.get();
            DaoSession daoSession = this.appComponent.daoSessionProvider.get();
        }

        @Override
        public void injectAddWineActivity(AddWineActivity addWineActivity) {
            addWineActivity.jobManager = this.appComponent.jobManagerProvider.get();
            addWineActivity.soltatorGoRestInterface = this.appComponent.soltatorGoRestInterfaceProvider.get();
            addWineActivity.userTracker = this.appComponent.userTrackerProvider.get();
            addWineActivity.screenJobManager = this.appComponent.jobManagerProvider.get();
        }

        @Override
        public void injectMagicLinkActivity(MagicLinkActivity magicLinkActivity) {
            magicLinkActivity.soltatorGoRestInterface = this.appComponent.soltatorGoRestInterfaceProvider.get();
        }

        @Override
        public void injectRankActivity(RankActivity rankActivity) {
            rankActivity.jobManager = this.appComponent.jobManagerProvider.get();
            rankActivity.soltatorGoRestInterface = this.appComponent.soltatorGoRestInterfaceProvider.get();
            rankActivity.userTracker = this.appComponent.userTrackerProvider.get();
        }

        /**
         * A new FragmentComponentBuilder is returned on every call, bound to this activity
         * component and its retained component.
         */
        @Override
        public hn.c_2 y() {
            return new FragmentComponentBuilder(this.appComponent, this.activityRetainedComponent, this.self, null);
        }
    }

    /**
     * The constructor ignores componentOptions and leaves the activity field null.
     */
    public static final class ActivityComponentBuilder implements hn.a_2 {
        public Activity activity;
        public final ActivityRetainedComponent activityRetainedComponent;
        public final ApplicationComponent appComponent;

        public ActivityComponentBuilder(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ComponentOptions componentOptions) {
            this.appComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    public static final class ActivityRetainedComponent extends ActivityRetainedComponentBase {

        public final ApplicationComponent appComponent;

        public op.a_2 lifecycleProvider;
        public final ActivityRetainedComponent self;

        /**
         * The int argument is ignored. Each get() creates a new object, so sharing across calls is
         * left to the wrapper applied in the constructor below.
         */
        public static final class ActivityRetainedLifecycleProvider<T> implements op.a_2<T> {
            public ActivityRetainedLifecycleProvider(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, int i) {
            }

            @Override
            public T get() {
                return (T) new dagger.hilt.android.internal.managers.c_2.d_2();
            }
        }

        public ActivityRetainedComponent(ApplicationComponent applicationComponent, ComponentOptions componentOptions) {
            this.self = this;
            this.appComponent = applicationComponent;
            op.a_2 provider = new ActivityRetainedLifecycleProvider<>(applicationComponent, this, 0);
            Object doubleCheckMarker = ln.a_2.c;
            // wrap in the double-checked caching provider unless it already is one
            this.lifecycleProvider = !(provider instanceof ln.a_2) ? new ln.a_2<>(provider) : provider;
        }

        /**
         * The value is cast to en.a_2. A provider yielding another type would fail here with
         * ClassCastException.
         */
        @Override
        public en.a_2 a() {
            op.a_2 provider = this.lifecycleProvider;
            return (en.a_2) provider.get();
        }

        /**
         * A fresh builder is returned on each call. Every one it makes shares this retained
         * component.
         */
        @Override
        public hn.a_2 b() {
            return new ActivityComponentBuilder(this.appComponent, this.self, null);
        }
    }

    /**
     * The fragment argument is not stored, and injection only reads application-level providers.
     */
    public static final class FragmentComponent extends FragmentComponentBase {

        public final ApplicationComponent appComponent;

        public final ActivityComponent activityComponent;

        public FragmentComponent(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent, Fragment fragment) {
            this.appComponent = applicationComponent;
            this.activityComponent = activityComponent;
        }

        /**
         * Delegating keeps a fragment on the same view-model key set and retained scope as its
         * host activity.
         */
        @Override
        public in.a_2.c_2 a() {
            return this.activityComponent.a();
        }

        @Override
        public void injectAddEditPersonalNoteDialogFragment(AddEditPersonalNoteDialogFragment addEditPersonalNoteDialogFragment) {
            addEditPersonalNoteDialogFragment.analyticsTracker = this.appComponent.analyticsTrackerProvider.get();
        }

        /**
         * Nothing is injected into SettingsBaseFragment by this component.
         */
        @Override
        public void injectSettingsBaseFragment(SettingsBaseFragment settingsBaseFragment) {
        }
    }

    public static final class FragmentComponentBuilder implements hn.c_2 {

        public final ApplicationComponent appComponent;

        public final ActivityRetainedComponent activityRetainedComponent;

        public final ActivityComponent activityComponent;
        public Fragment fragment;

        public FragmentComponentBuilder(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent, ComponentOptions componentOptions) {
            this.appComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }
    }

    /**
     * Holds only the application component. Service-level bindings read everything from it.
     */
    public static final class ServiceComponentBuilder implements hn.b_2 {

        public final ApplicationComponent appComponent;

        public ServiceComponentBuilder(ApplicationComponent applicationComponent, ComponentOptions componentOptions) {
            this.appComponent = applicationComponent;
        }
    }

    /**
     * One class serves every application binding. The id chooses the branch in get(): 0 user
     * tracker, 1 job manager, 2 DAO session, 3 API client, 4 analytics, 5 main REST interface, 6
     * its builder output, 7 HTTP client, 8 and 9 translate interfaces. Any other id throws
     * AssertionError carrying that id.
     */
    public static final class SwitchingProvider<T> implements op.a_2<T> {
        public final ApplicationComponent component;

        public final int id;

        public SwitchingProvider(ApplicationComponent applicationComponent, int i) {
            this.component = applicationComponent;
            this.id = i;
        }

        @Override
        public T get() {
            int i = this.id;
            if (i == 0) {
                Objects.requireNonNull(this.component.eventListeners);
                Locale locale = CoreApplication.locale;
                EventListeners.DefaultUserTracker userTracker = new EventListeners.DefaultUserTracker();
                Objects.requireNonNull(userTracker, "Cannot return null from a non-@Nullable @Provides method");
                return (T) userTracker;
            } else if (i == 1) {
                ApplicationComponent applicationComponent = this.component;
                EventListeners eventListeners = applicationComponent.eventListeners;
                Context provideContext = ContextModule.provideContext(applicationComponent.applicationContextModule);
                Objects.requireNonNull(eventListeners);
                Pattern.compile("^([A-Za-z]|[0-9]|_|-)+$");
                l2.a_2 configBuilder = new l2.a_2(null);
                configBuilder.e = provideContext.getApplicationContext();
                // The logger wraps eventListeners. The fallback path below sets no logger.
                configBuilder.h = new JobLogger(eventListeners);
                // These four settings exist only on this builder. The fallback builder leaves them
                // at its own defaults.
                configBuilder.b = 1;
                configBuilder.a = 3;
                configBuilder.d = 3;
                configBuilder.c = 120;
                ProfileSyncManager profileSyncManager = ProfileSyncManager.INSTANCE;
                int availabilityConstant = f4.a_2.c;
                // schedule through GCM only when Play Services are available
                if (f4.a_2.e.c(provideContext, f4.b_2.a) == 0) {
                    int serviceConstant = GcmJobSchedulerService.v1;
                    if ((Class<?>) GcmJobSchedulerService.class == MainGcmJobService.class) {
                        throw new IllegalArgumentException("You must create a service that extends GcmJobSchedulerService");
                    }
                    Context applicationContext = provideContext.getApplicationContext();
                    configBuilder.j = new GcmScheduler(applicationContext, MainGcmJobService.class);
                    // k is set only together with the scheduler in j, so both stay unset when the
                    // availability check returns non-zero.
                    configBuilder.k = true;
                }
                j2.m_2 jobManager;
                try {
                    // Defaults fill f, g and i only when they are still null. The fallback repeats
                    // the same three because it starts from a fresh builder.
                    if (configBuilder.f == null) {
                        configBuilder.f = new j2.h_2();
                    }
                    if (configBuilder.g == null) {
                        Context builderContext = configBuilder.e;
                        configBuilder.g = new q2.e_2(builderContext);
                    }
                    if (configBuilder.i == null) {
                        configBuilder.i = new t2.a_2();
                    }
                    jobManager = new j2.m_2(configBuilder);
                } catch (Exception exception) {
                    c7.d_2.a().c(exception);
                    // fall back to a default configuration without the custom settings
                    Pattern.compile("^([A-Za-z]|[0-9]|_|-)+$");
                    l2.a_2 fallbackBuilder = new l2.a_2(null);
                    fallbackBuilder.e = provideContext.getApplicationContext();
                    if (fallbackBuilder.f == null) {
                        fallbackBuilder.f = new j2.h_2();
                    }
                    if (fallbackBuilder.g == null) {
                        Context fallbackContext = fallbackBuilder.e;
                        fallbackBuilder.g = new q2.e_2(fallbackContext);
                    }
                    if (fallbackBuilder.i == null) {
                        fallbackBuilder.i = new t2.a_2();
                    }
                    jobManager = new j2.m_2(fallbackBuilder);
                }
                return (T) jobManager;
            } else if (i == 2) {
                ApplicationComponent applicationComponent2 = this.component;
                EventListeners eventListeners2 = applicationComponent2.eventListeners;
                Context provideContext2 = ContextModule.provideContext(applicationComponent2.applicationContextModule);
                Objects.requireNonNull(eventListeners2);
                boolean initialized = DaoSession.initialized;
                DaoSession daoSession = new DaoSession(false, provideContext2, "soltator-db", null);
                // The writable database is opened before the session is created.
                // SQLiteDatabase.enableWriteAheadLogging cannot be called while a transaction is
                // in progress, so enabling it before any session work avoids that.
                SQLiteDatabase database = daoSession.database = daoSession.getWritableDatabase();
                // The static flag is set before logging mode changes, so it reads true even if
                // enableWriteAheadLogging throws.
                DaoSession.walEnabled = true;
                database.enableWriteAheadLogging();
                SQLiteDatabase openDatabase = daoSession.database;
                Database sessionDatabase = (daoSession.session = new DaoMaster(openDatabase).newSession()).getDatabase();
                // Table creation is tried with true, then retried with false. If both attempts
                // fail, the error is only logged through Log.w, and callers still receive the
                // session.
                try {
                    daoSession.createTables(sessionDatabase, true);
                } catch (Exception exception) {
                    try {
                        daoSession.createTables(sessionDatabase, false);
                    } catch (Exception retryException) {
                        Log.w(DaoSession.TAG, "Exception: " + retryException);
                    }
                }
                return (T) daoSession;
            } else if (i == 3) {
                ApplicationComponent applicationComponent3 = this.component;
                ApiSetup apiSetup = applicationComponent3.apiSetup;
                ContextModule.provideContext(applicationComponent3.applicationContextModule);
                Objects.requireNonNull(apiSetup);
                // ApiClient takes no arguments. The context and apiSetup are only read or checked
                // here.
                return (T) new ApiClient();
            } else if (i == 4) {
                ApplicationComponent applicationComponent4 = this.component;
                EventListeners eventListeners3 = applicationComponent4.eventListeners;
                Context provideContext3 = ContextModule.provideContext(applicationComponent4.applicationContextModule);
                Objects.requireNonNull(eventListeners3);
                // AnalyticsHelper is the object handed out for the AnalyticsTracker binding.
                return (T) new AnalyticsHelper(provideContext3, null);
            } else if (i == 5) {
                ApplicationComponent applicationComponent5 = this.component;
                ApiSetup apiSetup2 = applicationComponent5.apiSetup;
                // The builder output comes through retrofitProvider (branch 6), so this interface
                // uses the base URL, converters and client configured there.
                z_2 retrofit = applicationComponent5.retrofitProvider.get();
                Objects.requireNonNull(apiSetup2);
                SoltatorGoRestInterface soltatorGoRestInterface = retrofit.b(SoltatorGoRestInterface.class);
                Objects.requireNonNull(soltatorGoRestInterface, "Cannot return null from a non-@Nullable @Provides method");
                return (T) soltatorGoRestInterface;
            } else if (i == 6) {
                ApplicationComponent applicationComponent6 = this.component;
                ApiSetup apiSetup3 = applicationComponent6.apiSetup;
                // This is branch 7's client, so its cache, timeout and interceptors apply to every
                // call made through the interface from branch 5.
                e0_2 okHttpClient = applicationComponent6.okHttpClientProvider.get();
                Objects.requireNonNull(apiSetup3);
                z_2.b_2 builder = new z_2.b_2();
                builder.a(ApiSetup.getBaseUrl());
                // The gson converter from ApiSetup is added before EnumConverterFactory. The list
                // keeps this order.
                builder.d.add(rw.a_2.e(ApiSetup.gson));
                builder.c(okHttpClient);
                builder.d.add(new EnumConverterFactory());
                return (T) builder.b();
            } else if (i == 7) {
                ApplicationComponent applicationComponent7 = this.component;
                ApiSetup apiSetup4 = applicationComponent7.apiSetup;
                Context provideContext2 = ContextModule.provideContext(applicationComponent7.applicationContextModule);
                Objects.requireNonNull(apiSetup4);
                // The user id is a long read once, when the client is built. Interceptors created
                // below keep this value for the life of the client.
                long userId = CoreApplication.getUserId();
                e0_2.a_2 builder2 = new e0_2.a_2();
                builder2.b = new to.a_2(5, null);
                // 60000 ms is 60 seconds.
                builder2.c(60000L, TimeUnit.MILLISECONDS);
                File cacheDir = provideContext2.getCacheDir();
                File file = new File(cacheDir, "api_cache");
                // 209715200 bytes = 200 × 1024 × 1024, a 200 MiB cache kept in the api_cache
                // folder under the app cache directory.
                builder2.k = new cr.d_2(file, 209715200L);
                builder2.g = apiSetup4.new HeaderInterceptor(ApiSetup.getBaseUrl(), userId, provideContext2);
                // Interceptors are added in this order: HeaderCacheInterceptor first, then
                // RequestInterceptor.
                builder2.a(new HeaderCacheInterceptor("2022.4.0", "9.0.0", userId));
                Locale locale = CoreApplication.locale;
                builder2.a(new RequestInterceptor(false));
                // Besides being returned, the client is stored on apiSetup. That field is set only
                // once this branch has run.
                apiSetup4.okHttpClient = new e0_2(builder2);
                return (T) apiSetup4.okHttpClient;
            } else if (i == 8) {
                Objects.requireNonNull(this.component.apiSetup);
                e0_2.a_2 builder3 = new e0_2.a_2();
                // This client is limited to HTTP/1.1 alone.
                builder3.d(Collections.singletonList(f0_2.HTTP_1_1));
                z_2.b_2 builder4 = new z_2.b_2();
                builder4.a("https://api.cognitive.microsofttranslator.com");
                // The client is built here rather than taken from okHttpClientProvider, so none of
                // branch 7's cache, timeout or interceptors apply.
                builder4.c(new e0_2(builder3));
                rw.a_2 converterFactory = rw.a_2.d();
                builder4.d.add(converterFactory);
                SoltatorTranslateRestInterface soltatorTranslateRestInterface = builder4.b().b(SoltatorTranslateRestInterface.class);
                Objects.requireNonNull(soltatorTranslateRestInterface, "Cannot return null from a non-@Nullable @Provides method");
                return (T) soltatorTranslateRestInterface;
            } else if (i == 9) {
                Objects.requireNonNull(this.component.apiSetup);
                z_2.b_2 builder5 = new z_2.b_2();
                // Uses its own base URL and a client from a fresh, unconfigured builder, again
                // independent of branch 7.
                builder5.a("https://api.cognitive.microsoft.com/sts/v1.0/");
                e0_2.a_2 builder6 = new e0_2.a_2();
                builder5.c(new e0_2(builder6));
                GsonBuilder gsonBuilder = new GsonBuilder();
                // This customised Gson is used only for the token interface. Branch 8 uses the
                // converter returned by rw.a_2.d().
                gsonBuilder.l = true;
                Gson gson = gsonBuilder.create();
                rw.a_2 converterFactory = new rw.a_2(gson);
                builder5.d.add(converterFactory);
                SoltatorTranslateTokenRestInterface soltatorTranslateTokenRestInterface = builder5.b().b(SoltatorTranslateTokenRestInterface.class);
                Objects.requireNonNull(soltatorTranslateTokenRestInterface, "Cannot return null from a non-@Nullable @Provides method");
                return (T) soltatorTranslateTokenRestInterface;
            } else {
                throw new AssertionError(this.id);
            }
        }
    }

    /**
     * The view-model providers are not wrapped, so each get() constructs a new view model.
     */
    public static final class ViewModelComponent extends ViewModelComponentBase {
        public op.a_2<AboutViewModel> aboutViewModelProvider;

        public final ApplicationComponent appComponent;

        public final ActivityRetainedComponent activityRetainedComponent;
        public op.a_2<RankViewModel> rankViewModelProvider;
        public final ViewModelComponent self;

        public final SavedStateHandle savedStateHandle;

        public static final class ViewModelProvider<T> implements op.a_2<T> {
            public final ViewModelComponent viewModelComponent;

            public final int id;

            public ViewModelProvider(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ViewModelComponent viewModelComponent, int i) {
                this.viewModelComponent = viewModelComponent;
                this.id = i;
            }

            @Override
            public T get() {
                int i = this.id;
                if (i == 0) {
                    ViewModelComponent viewModelComponent = this.viewModelComponent;
                    // The application lookup is the same as in ActivityComponent.a(), and the same
                    // null check applies.
                    Application application = n.d_2.e(viewModelComponent.appComponent.applicationContextModule.a);
                    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) new AboutViewModel(application, viewModelComponent.appComponent.soltatorGoRestInterfaceProvider.get());
                } else if (i == 1) {
                    ViewModelComponent viewModelComponent2 = this.viewModelComponent;
                    // RankViewModel receives the SavedStateHandle captured when this component was
                    // built. AboutViewModel receives none.
                    SavedStateHandle savedStateHandle = viewModelComponent2.savedStateHandle;
                    SoltatorGoRestInterface soltatorGoRestInterface = viewModelComponent2.appComponent.soltatorGoRestInterfaceProvider.get();
                    return (T) new RankViewModel(savedStateHandle, soltatorGoRestInterface);
                } else {
                    throw new AssertionError(this.id);
                }
            }
        }

        public ViewModelComponent(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, SavedStateHandle savedStateHandle, ComponentOptions componentOptions) {
            this.self = this;
            this.appComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.savedStateHandle = savedStateHandle;
            this.aboutViewModelProvider = new ViewModelProvider<>(applicationComponent, activityRetainedComponent, this, 0);
            this.rankViewModelProvider = new ViewModelProvider<>(applicationComponent, activityRetainedComponent, this, 1);
        }

        /**
         * Map keys are fully qualified class names and must equal the set from
         * ActivityComponent.a(). The 2 is the entry count, and the array alternates key and
         * provider, four elements for two entries.
         */
        @Override
        public Map<String, op.a_2<ViewModel>> a() {
            op.a_2<AboutViewModel> aboutProvider = this.aboutViewModelProvider;
            op.a_2<RankViewModel> rankProvider = this.rankViewModelProvider;
            f0.d_2.c("com.soltator.viewModels.AboutViewModel", aboutProvider);
            f0.d_2.c("com.soltator.viewModels.RankViewModel", rankProvider);
            return RegularImmutableMap.create(2, new Object[]{"com.soltator.viewModels.AboutViewModel", aboutProvider, "com.soltator.viewModels.RankViewModel", rankProvider});
        }
    }

    /**
     * The constructor ignores componentOptions and leaves savedStateHandle null.
     */
    public static final class ViewModelComponentBuilder implements hn.d_2 {

        public final ApplicationComponent appComponent;

        public final ActivityRetainedComponent activityRetainedComponent;
        public SavedStateHandle savedStateHandle;

        public ViewModelComponentBuilder(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ComponentOptions componentOptions) {
            this.appComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    /**
     * Only providers are created here, and no dependency is built until a get() call. That is why
     * a provider such as id 5 can read retrofitProvider, which is assigned later in this
     * constructor.
     */
    public ApplicationComponent(ApiSetup apiSetup, jn.a_2 applicationContextModule, EventListeners eventListeners, ComponentOptions componentOptions) {
        this.self = this;
        this.eventListeners = eventListeners;
        this.applicationContextModule = applicationContextModule;
        this.apiSetup = apiSetup;
        // each provider is wrapped in the double-checked caching provider unless it already is one
        op.a_2 userTracker = new SwitchingProvider<>(this, 0);
        Object doubleCheckMarker = ln.a_2.c;
        this.userTrackerProvider = !(userTracker instanceof ln.a_2) ? new ln.a_2<>(userTracker) : userTracker;
        op.a_2 jobManager = new SwitchingProvider<>(this, 1);
        this.jobManagerProvider = !(jobManager instanceof ln.a_2) ? new ln.a_2<>(jobManager) : jobManager;
        op.a_2 daoSession = new SwitchingProvider<>(this, 2);
        this.daoSessionProvider = !(daoSession instanceof ln.a_2) ? new ln.a_2<>(daoSession) : daoSession;
        op.a_2 apiClient = new SwitchingProvider<>(this, 3);
        this.apiClientProvider = !(apiClient instanceof ln.a_2) ? new ln.a_2<>(apiClient) : apiClient;
        op.a_2 analyticsTracker = new SwitchingProvider<>(this, 4);
        this.analyticsTrackerProvider = !(analyticsTracker instanceof ln.a_2) ? new ln.a_2<>(analyticsTracker) : analyticsTracker;
        // Each id must match the SwitchingProvider.get branch that builds this type. Here 7 makes
        // the client used by 6, which in turn is used by 5.
        op.a_2 okHttpClient = new SwitchingProvider<>(this, 7);
        this.okHttpClientProvider = !(okHttpClient instanceof ln.a_2) ? new ln.a_2<>(okHttpClient) : okHttpClient;
        op.a_2 retrofit = new SwitchingProvider<>(this, 6);
        this.retrofitProvider = !(retrofit instanceof ln.a_2) ? new ln.a_2<>(retrofit) : retrofit;
        op.a_2 soltatorGoRestInterface = new SwitchingProvider<>(this, 5);
        this.soltatorGoRestInterfaceProvider = !(soltatorGoRestInterface instanceof ln.a_2) ? new ln.a_2<>(soltatorGoRestInterface) : soltatorGoRestInterface;
        op.a_2 translateRestInterface = new SwitchingProvider<>(this, 8);
        this.translateRestInterfaceProvider = !(translateRestInterface instanceof ln.a_2) ? new ln.a_2<>(translateRestInterface) : translateRestInterface;
        op.a_2 translateTokenRestInterface = new SwitchingProvider<>(this, 9);
        this.translateTokenRestInterfaceProvider = !(translateTokenRestInterface instanceof ln.a_2) ? new ln.a_2<>(translateTokenRestInterface) : translateTokenRestInterface;
    }

    @Override
    public UserTracker getUserTracker() {
        return this.userTrackerProvider.get();
    }

    @Override
    public ApiClient getApiClient() {
        return this.apiClientProvider.get();
    }

    @Override
    public AnalyticsTracker getAnalyticsTracker() {
        return this.analyticsTrackerProvider.get();
    }

    @Override
    public SoltatorTranslateTokenRestInterface getTranslateTokenRestInterface() {
        return this.translateTokenRestInterfaceProvider.get();
    }

    @Override
    public SoltatorTranslateRestInterface getTranslateRestInterface() {
        return this.translateRestInterfaceProvider.get();
    }

    /**
     * Always returns the same empty set. The cast changes only the static type.
     */
    @Override
    public Set<Boolean> f() {
        int ignored = ImmutableSet.d;
        return (Set<Boolean>) (Set) RegularImmutableSet.EMPTY;
    }

    @Override
    public DaoSession getDaoSession() {
        return this.daoSessionProvider.get();
    }

    /**
     * Called from InjectableApplication.onCreate before super.onCreate(), so both fields are set
     * before BaseApplication.onCreate runs.
     */
    @Override
    public void inject(MyApplication myApplication) {
        myApplication.userTracker = this.userTrackerProvider.get();
        myApplication.jobManager = this.jobManagerProvider.get();
    }

    /**
     * A new builder is returned on every call, bound to this component.
     */
    @Override
    public hn.b_2 i() {
        return new ServiceComponentBuilder(this.self, null);
    }

    @Override
    public SoltatorGoRestInterface getSoltatorGoRestInterface() {
        return this.soltatorGoRestInterfaceProvider.get();
    }
}
