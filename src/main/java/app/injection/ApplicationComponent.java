/*
 * Wires the app's object graph: a root component holds lazily built app-wide services, and nested
 * components for retained activity state, activities, fragments, services and view models reach
 * them through a reference to the root. Each root service comes from a SwitchingProvider branch
 * chosen by an integer id and wrapped in DoubleCheck, so its first get() builds it on the calling
 * thread and later calls reuse it. Builders hand parents down from retained to activity to
 * fragment components, and the activity's view-model factory builds ViewModelComponents under the
 * retained component. Inject methods copy cached services into screen fields; the REST interface
 * pulls Retrofit, which pulls the OkHttp client.
 */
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
import com.birbit.android.jobqueue.JobManager;
import app.jobs.AppJobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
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


import java.io.File;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.internal.DoubleCheck;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.socket.EnumConverterFactory;
import org.greenrobot.greendao.database.Database;
import pj.DaoSession;
import tracking.AnalyticsHelper;
import rj.DaoMaster;
import app.network2.AnalyticsTracker;
import app.network2.ApiSetup;
import app.network2.ContextModule;
import app.network2.EventListeners;
import app.network2.JobLogger;

/**
 * Root of the graph: it stores the three module objects and ten providers, and every child
 * component reaches app-wide services only through its appComponent reference to this object.
 */
public final class ApplicationComponent extends ApplicationComponentBase {

    /**
     * Checked non-null at the top of provider branches 0, 1, 2 and 4, so a component built with
     * null here still constructs but fails with NullPointerException on the first get() of those
     * services.
     */
    public final EventListeners eventListeners;

    /**
     * Source of the Context for the provider branches; the view-model paths instead pass it
     * through ApplicationContextModule_ProvideContextFactory and unwrap the result to the
     * Application.
     */
    public final ApplicationContextModule applicationContextModule;

    /**
     * Checked non-null in branches 3 and 5 to 9; in branch 7 it is also the outer instance of the
     * HeaderInterceptor inner class and receives the built OkHttpClient.
     */
    public final ApiSetup apiSetup;
    public final ApplicationComponent self;
    /**
     * Each provider field is set in the constructor to a DoubleCheck-wrapped SwitchingProvider, so
     * every value it hands out is one shared instance for the whole component.
     */
    public Provider<JobManager> jobManagerProvider;

    public Provider<UserTracker> userTrackerProvider;

    public Provider<DaoSession> daoSessionProvider;

    public Provider<ApiClient> apiClientProvider;

    public Provider<AnalyticsTracker> analyticsTrackerProvider;

    public Provider<OkHttpClient> okHttpClientProvider;

    public Provider<Retrofit> retrofitProvider;

    public Provider<SoltatorGoRestInterface> soltatorGoRestInterfaceProvider;

    public Provider<SoltatorTranslateRestInterface> translateRestInterfaceProvider;

    public Provider<SoltatorTranslateTokenRestInterface> translateTokenRestInterfaceProvider;

    /**
     * Per-activity injector that owns no objects itself: each inject method copies values from the
     * root's cached providers into the activity's fields, so two screens given a field of the same
     * type receive the identical object.
     */
    public static final class ActivityComponent extends ActivityComponentBase {
        public final ActivityComponent self;
        public final ApplicationComponent appComponent;
        public final ActivityRetainedComponent activityRetainedComponent;

        public ActivityComponent(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, Activity activity) {
            this.self = this;
            this.appComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        /**
         * The key set must list exactly the keys of the map returned by
         * ViewModelComponent.getHiltViewModelMap().
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Each call resolves the Application again and returns a new factory;
            // Contexts.getApplication unwraps the stored Context, and a null result stops here
            // with NullPointerException.
            Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponent.applicationContextModule));
            Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
            ImmutableSet<String> viewModelKeys = ImmutableSet.of(
                    "com.soltator.viewModels.AboutViewModel", "com.soltator.viewModels.RankViewModel");
            // The builder is given the retained component, not this activity component, so every
            // ViewModelComponent it later builds has the retained component as its parent; nothing
            // is built until its build() runs.
            ViewModelComponentBuilder viewModelComponentBuilder = new ViewModelComponentBuilder(this.appComponent, this.activityRetainedComponent, null);
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, viewModelKeys, viewModelComponentBuilder);
        }

        /**
         * Only the job manager is injected into BaseActivity by this component.
         */
        @Override
        public void injectBaseActivity(BaseActivity baseActivity) {
            // InjectableApplication.onCreate has already run inject(MyApplication), which builds
            // the JobManager, so here the provider normally returns the cached instance.
            baseActivity.jobManager = this.appComponent.jobManagerProvider.get();
        }

        @Override
        public void injectWineListForChangeWine(WineListForChangeWine wineListForChangeWine) {
            // All four come from DoubleCheck providers, so each is the single app-wide instance;
            // if this is the first request for the REST interface, the whole OkHttp, Retrofit and
            // interface chain is built on this thread.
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
            // Filled from the same cached provider as jobManager, so screenJobManager and
            // jobManager hold the same JobManager object.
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
            // Only the two translation interfaces are set; they run on their own OkHttp clients
            // from branches 8 and 9, so the main client's cache, authenticator and interceptors do
            // not apply to these calls.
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
            // If no one has asked for the session yet, this get() opens or creates the database,
            // enables write-ahead logging and creates tables, all synchronously on the injecting
            // thread.
            regionBrowserActivity.daoSession = this.appComponent.daoSessionProvider.get();
        }

        @Override
        public void injectCaptureCameraActivity(CaptureCameraActivity captureCameraActivity) {
            // The camera screen receives only the shared analytics tracker.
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

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // Passing self lets each fragment component reach this activity's view-model factory;
            // every call returns a new builder, and the fragment is supplied afterwards through
            // fragment().
            return new FragmentComponentBuilder(this.appComponent, this.activityRetainedComponent, this.self, null);
        }
    }

    /**
     * Fluent builder: activity() stores the Activity and returns this, and every build() call
     * creates a new ActivityComponent sharing the builder's retained component and root.
     */
    public static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        public Activity activity;
        public final ActivityRetainedComponent activityRetainedComponent;
        public final ApplicationComponent appComponent;

        public ActivityComponentBuilder(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ComponentOptions componentOptions) {
            this.appComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        @Override
        public dagger.hilt.android.components.ActivityComponent build() {
            return new ActivityComponent(this.appComponent, this.activityRetainedComponent, this.activity);
        }
    }

    /**
     * Parent of every ActivityComponent built through activityComponentBuilder(); it owns one
     * cached lifecycle object that all those activity components share.
     */
    public static final class ActivityRetainedComponent extends ActivityRetainedComponentBase {

        public final ApplicationComponent appComponent;

        /**
         * Raw-typed, so get() returns Object and getActivityRetainedLifecycle has to cast the
         * result.
         */
        public Provider lifecycleProvider;
        public final ActivityRetainedComponent self;

        /**
         * Ignores its constructor arguments; each get() asks the Hilt factory for a new lifecycle
         * object, and the DoubleCheck wrapper set up in the constructor keeps the first one for
         * this retained component.
         */
        public static final class ActivityRetainedLifecycleProvider<T> implements Provider<T> {
            public ActivityRetainedLifecycleProvider(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, int i) {
            }

            @Override
            public T get() {
                return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            }
        }

        public ActivityRetainedComponent(ApplicationComponent applicationComponent, ComponentOptions componentOptions) {
            this.self = this;
            this.appComponent = applicationComponent;
            Provider provider = new ActivityRetainedLifecycleProvider<>(applicationComponent, this, 0);
            // wrap in the double-checked caching provider unless it already is one
            this.lifecycleProvider = DoubleCheck.provider(provider);
        }

        /**
         * The value is cast to ActivityRetainedLifecycle. A provider yielding another type would fail here with
         * ClassCastException.
         */
        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            Provider provider = this.lifecycleProvider;
            return (ActivityRetainedLifecycle) provider.get();
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Every call gives a new builder, but all of them carry this same retained component
            // as parent.
            return new ActivityComponentBuilder(this.appComponent, this.self, null);
        }
    }

    /**
     * Per-fragment injector holding the root and the host activity's component, to which it routes
     * view-model factory requests.
     */
    public static final class FragmentComponent extends FragmentComponentBase {

        public final ApplicationComponent appComponent;

        public final ActivityComponent activityComponent;

        public FragmentComponent(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent, Fragment fragment) {
            this.appComponent = applicationComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegating keeps fragment and activity view models on the same key set and the same
            // retained component; like the activity method, each call yields a new factory.
            return this.activityComponent.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectAddEditPersonalNoteDialogFragment(AddEditPersonalNoteDialogFragment addEditPersonalNoteDialogFragment) {
            // The same app-wide tracker instance that the activities receive.
            addEditPersonalNoteDialogFragment.analyticsTracker = this.appComponent.analyticsTrackerProvider.get();
        }

        @Override
        public void injectSettingsBaseFragment(SettingsBaseFragment settingsBaseFragment) {
        }
    }

    /**
     * Collects the fragment through fragment() and hands it with all three parents to a new
     * FragmentComponent on each build(); if fragment() was never called, the field's default null
     * is passed.
     */
    public static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {

        public final ApplicationComponent appComponent;

        public final ActivityRetainedComponent activityRetainedComponent;

        public final ActivityComponent activityComponent;
        public Fragment fragment;

        public FragmentComponentBuilder(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent, ComponentOptions componentOptions) {
            this.appComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        @Override
        public dagger.hilt.android.components.FragmentComponent build() {
            return new FragmentComponent(this.appComponent, this.activityRetainedComponent, this.activityComponent, this.fragment);
        }
    }

    /**
     * Keeps only the root reference, since the component its build() returns has no members
     * needing other state.
     */
    public static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {

        public final ApplicationComponent appComponent;

        public ServiceComponentBuilder(ApplicationComponent applicationComponent, ComponentOptions componentOptions) {
            this.appComponent = applicationComponent;
        }

        @Override
        public ServiceComponentBuilder service(android.app.Service service) {
            return this;
        }

        /** No service of the app is injected, so its component holds nothing. */
        @Override
        public dagger.hilt.android.components.ServiceComponent build() {
            return new dagger.hilt.android.components.ServiceComponent() {
            };
        }
    }

    /**
     * One class backs every root binding: the id fixed in the ApplicationComponent constructor
     * selects a branch of get(). Each instance is wrapped in DoubleCheck, so a branch's result is
     * built once and reused even under concurrent get() calls; a branch that throws leaves nothing
     * cached and runs again on the next get().
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final ApplicationComponent component;

        public final int id;

        public SwitchingProvider(ApplicationComponent applicationComponent, int i) {
            this.component = applicationComponent;
            this.id = i;
        }

        @Override
        public T get() {
            // Ids map to branches: 0 user tracker, 1 job manager, 2 database session, 3 API
            // client, 4 analytics tracker, 5 main REST interface, 6 Retrofit, 7 OkHttp client, 8
            // translation interface, 9 translation-token interface.
            int i = this.id;
            if (i == 0) {
                Objects.requireNonNull(this.component.eventListeners);
                Locale locale = CoreApplication.locale;
                // A new tracker is made each time this branch runs; DoubleCheck keeps the first
                // one for the rest of the app's life.
                EventListeners.DefaultUserTracker userTracker = new EventListeners.DefaultUserTracker();
                Objects.requireNonNull(userTracker, "Cannot return null from a non-@Nullable @Provides method");
                return (T) userTracker;
            } else if (i == 1) {
                ApplicationComponent applicationComponent = this.component;
                EventListeners eventListeners = applicationComponent.eventListeners;
                Context provideContext = ContextModule.provideContext(applicationComponent.applicationContextModule);
                Objects.requireNonNull(eventListeners);
                Configuration.Builder configBuilder = new Configuration.Builder(provideContext);
                configBuilder.customLogger(new JobLogger(eventListeners));
                // The queue runs between one and three consumer threads; load factor 3 starts
                // another consumer when waiting jobs per consumer exceed three, e.g. 7 jobs over 2
                // consumers gives 3.5, so a third starts, and extra idle consumers stop after 120
                // seconds.
                configBuilder.minConsumerCount(1);
                configBuilder.maxConsumerCount(3);
                configBuilder.loadFactor(3);
                configBuilder.consumerKeepAlive(120);
                ProfileSyncManager profileSyncManager = ProfileSyncManager.INSTANCE;
                // A result of 0 is ConnectionResult.SUCCESS; any other status, such as Play
                // Services missing or outdated, leaves the configuration with no scheduler.
                GoogleApiAvailabilityLight availability = GoogleApiAvailabilityLight.getInstance();
                // schedule through GCM only when Play Services are available
                if (availability.isGooglePlayServicesAvailable(provideContext, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
                    // Requests are batched only together with this scheduler, so both stay unset
                    // when the availability check returns non-zero.
                    configBuilder.scheduler(GcmJobSchedulerService.createSchedulerFor(provideContext, MainGcmJobService.class), true);
                }
                // Declared before the try so that both the normal path and the fallback assign it
                // ahead of the single return.
                JobManager jobManager;
                try {
                    // build() fills the queue factory, network utility and timer with defaults.
                    jobManager = new AppJobManager(configBuilder.build());
                } catch (Exception exception) {
                    // The failure is reported before falling back; if the fallback construction
                    // throws as well, that exception leaves get() with nothing cached, so the next
                    // request tries the whole branch again.
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(exception);
                    // fall back to a default configuration without the custom settings
                    jobManager = new AppJobManager(new Configuration.Builder(provideContext).build());
                }
                return (T) jobManager;
            } else if (i == 2) {
                ApplicationComponent applicationComponent2 = this.component;
                EventListeners eventListeners2 = applicationComponent2.eventListeners;
                Context provideContext2 = ContextModule.provideContext(applicationComponent2.applicationContextModule);
                Objects.requireNonNull(eventListeners2);
                boolean initialized = DaoSession.initialized;
                DaoSession daoSession = new DaoSession(false, provideContext2, "soltator-db", null);
                // getWritableDatabase opens or creates the file, and the handle must be stored on
                // daoSession.database first because the DaoMaster below reads it from that field.
                SQLiteDatabase database = daoSession.database = daoSession.getWritableDatabase();
                // The static flag is shared by every DaoSession; enableWriteAheadLogging then lets
                // reads on other connections proceed while a write is in progress.
                DaoSession.walEnabled = true;
                database.enableWriteAheadLogging();
                SQLiteDatabase openDatabase = daoSession.database;
                // Builds a DaoMaster over the open database, stores its new session on
                // daoSession.session, and keeps that session's Database wrapper for table
                // creation.
                Database sessionDatabase = (daoSession.session = new DaoMaster(openDatabase).newSession()).getDatabase();
                // Table creation is tried with true, then retried once with false if it throws; a
                // second failure is only logged, so get() still returns the session and
                // DoubleCheck caches it regardless.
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
                return (T) new ApiClient();
            } else if (i == 4) {
                ApplicationComponent applicationComponent4 = this.component;
                EventListeners eventListeners3 = applicationComponent4.eventListeners;
                Context provideContext3 = ContextModule.provideContext(applicationComponent4.applicationContextModule);
                Objects.requireNonNull(eventListeners3);
                // The unchecked cast to T hands AnalyticsHelper out where callers hold an
                // AnalyticsTracker, so a type mismatch would surface only as ClassCastException at
                // the assignment in the caller.
                return (T) new AnalyticsHelper(provideContext3, null);
            } else if (i == 5) {
                ApplicationComponent applicationComponent5 = this.component;
                ApiSetup apiSetup2 = applicationComponent5.apiSetup;
                // Triggers branch 6, which in turn triggers branch 7, so the first request for the
                // REST interface builds client, Retrofit and interface in that order; later
                // requests reuse each cached layer.
                Retrofit retrofit = applicationComponent5.retrofitProvider.get();
                Objects.requireNonNull(apiSetup2);
                // Retrofit.create returns a dynamic proxy for the interface; no request is sent
                // until one of its calls is executed.
                SoltatorGoRestInterface soltatorGoRestInterface = retrofit.create(SoltatorGoRestInterface.class);
                Objects.requireNonNull(soltatorGoRestInterface, "Cannot return null from a non-@Nullable @Provides method");
                return (T) soltatorGoRestInterface;
            } else if (i == 6) {
                ApplicationComponent applicationComponent6 = this.component;
                ApiSetup apiSetup3 = applicationComponent6.apiSetup;
                OkHttpClient okHttpClient = applicationComponent6.okHttpClientProvider.get();
                Objects.requireNonNull(apiSetup3);
                Retrofit.Builder builder = new Retrofit.Builder();
                // The base URL is parsed when Retrofit is built, so a later change in what
                // ApiSetup.getBaseUrl() returns does not reach this cached instance.
                builder.baseUrl(ApiSetup.getBaseUrl());
                // Retrofit tries converter factories in the order added, and the Gson factory
                // answers for every request and response body, so the enum factory added after it
                // only receives conversions Gson's factory leaves unhandled.
                builder.addConverterFactory(GsonConverterFactory.create(ApiSetup.gson));
                builder.client(okHttpClient);
                builder.addConverterFactory(new EnumConverterFactory());
                return (T) builder.build();
            } else if (i == 7) {
                ApplicationComponent applicationComponent7 = this.component;
                ApiSetup apiSetup4 = applicationComponent7.apiSetup;
                Context provideContext2 = ContextModule.provideContext(applicationComponent7.applicationContextModule);
                Objects.requireNonNull(apiSetup4);
                // Read once when the client is first built; the interceptors receive this long by
                // value, and since the client is cached, a later change of user does not alter
                // what was passed here.
                long userId = CoreApplication.getCurrentUserId();
                OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
                // Keeps up to 5 idle connections, each evicted after 5 idle minutes.
                builder2.connectionPool(new ConnectionPool(5, 5, TimeUnit.MINUTES));
                // 60000 ms is a 60-second limit on each socket read.
                builder2.readTimeout(60000L, TimeUnit.MILLISECONDS);
                File cacheDir = provideContext2.getCacheDir();
                File file = new File(cacheDir, "api_cache");
                // 209715200 bytes is 200 × 1024 × 1024, a 200 MiB response cache in the api_cache
                // folder of the app's cache directory.
                builder2.cache(new Cache(file, 209715200L));
                // Registered as OkHttp's authenticator rather than an interceptor, so it is called
                // when a response comes back 401, not on every request.
                builder2.authenticator(apiSetup4.new HeaderInterceptor(ApiSetup.getBaseUrl(), userId, provideContext2));
                // Application interceptors run in the order added, so this one handles each
                // request before RequestInterceptor does.
                builder2.addInterceptor(new HeaderCacheInterceptor("2022.4.0", "9.0.0", userId));
                Locale locale = CoreApplication.locale;
                builder2.addInterceptor(new RequestInterceptor(false));
                // The client is also stored on ApiSetup, so code holding that ApiSetup reaches the
                // same client this provider caches.
                apiSetup4.okHttpClient = builder2.build();
                return (T) apiSetup4.okHttpClient;
            } else if (i == 8) {
                Objects.requireNonNull(this.component.apiSetup);
                OkHttpClient.Builder builder3 = new OkHttpClient.Builder();
                // Limits this client to HTTP/1.1 even when the server offers HTTP/2; OkHttp only
                // accepts a protocol list that includes HTTP_1_1.
                builder3.protocols(Collections.singletonList(Protocol.HTTP_1_1));
                Retrofit.Builder builder4 = new Retrofit.Builder();
                // Retrofit requires a base URL ending in a slash, and interface paths resolve
                // relative to the translator/ segment.
                builder4.baseUrl(ApiSetup.getBaseUrl() + "translator/");
                builder4.client(builder3.build());
                // A default Gson, not ApiSetup.gson, parses translation responses, so adapters
                // configured there do not apply.
                GsonConverterFactory converterFactory = GsonConverterFactory.create();
                builder4.addConverterFactory(converterFactory);
                SoltatorTranslateRestInterface soltatorTranslateRestInterface = builder4.build().create(SoltatorTranslateRestInterface.class);
                Objects.requireNonNull(soltatorTranslateRestInterface, "Cannot return null from a non-@Nullable @Provides method");
                return (T) soltatorTranslateRestInterface;
            } else if (i == 9) {
                Objects.requireNonNull(this.component.apiSetup);
                Retrofit.Builder builder5 = new Retrofit.Builder();
                builder5.baseUrl(ApiSetup.getBaseUrl() + "translator/sts/v1.0/");
                // A default OkHttpClient: no cache, no authenticator, no interceptors and OkHttp's
                // default timeouts.
                OkHttpClient.Builder builder6 = new OkHttpClient.Builder();
                builder5.client(builder6.build());
                GsonBuilder gsonBuilder = new GsonBuilder();
                // This customised Gson is used only for the token interface. Branch 8 uses the
                // converter returned by GsonConverterFactory.create().
                gsonBuilder.setLenient();
                Gson gson = gsonBuilder.create();
                GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
                builder5.addConverterFactory(converterFactory);
                SoltatorTranslateTokenRestInterface soltatorTranslateTokenRestInterface = builder5.build().create(SoltatorTranslateTokenRestInterface.class);
                Objects.requireNonNull(soltatorTranslateTokenRestInterface, "Cannot return null from a non-@Nullable @Provides method");
                return (T) soltatorTranslateTokenRestInterface;
            } else {
                // The constructor only creates ids 0 to 9, so any other id fails here on its first
                // get().
                throw new AssertionError(this.id);
            }
        }
    }

    /**
     * Built by ViewModelComponentBuilder; holds the SavedStateHandle from the builder and two
     * unscoped providers keyed by view-model class name.
     */
    public static final class ViewModelComponent extends ViewModelComponentBase {
        public Provider<AboutViewModel> aboutViewModelProvider;

        public final ApplicationComponent appComponent;

        public final ActivityRetainedComponent activityRetainedComponent;
        public Provider<RankViewModel> rankViewModelProvider;
        public final ViewModelComponent self;

        public final SavedStateHandle savedStateHandle;

        public static final class ViewModelProvider<T> implements Provider<T> {
            public final ViewModelComponent viewModelComponent;

            public final int id;

            public ViewModelProvider(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ViewModelComponent viewModelComponent, int i) {
                this.viewModelComponent = viewModelComponent;
                this.id = i;
            }

            @Override
            public T get() {
                // These providers are not wrapped in DoubleCheck, so every get() constructs a new
                // view model, while the REST interface inside it is the shared root instance.
                int i = this.id;
                if (i == 0) {
                    ViewModelComponent viewModelComponent = this.viewModelComponent;
                    // The application lookup is the same as in ActivityComponent.getHiltInternalFactoryFactory(), and the same
                    // null check applies.
                    Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(viewModelComponent.appComponent.applicationContextModule));
                    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) new AboutViewModel(application, viewModelComponent.appComponent.soltatorGoRestInterfaceProvider.get());
                } else if (i == 1) {
                    ViewModelComponent viewModelComponent2 = this.viewModelComponent;
                    SavedStateHandle savedStateHandle = viewModelComponent2.savedStateHandle;
                    SoltatorGoRestInterface soltatorGoRestInterface = viewModelComponent2.appComponent.soltatorGoRestInterfaceProvider.get();
                    // Uses the handle stored when this component was built; a builder on which
                    // savedStateHandle() was never called passes null.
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
            // Plain providers without caching, one per view-model id.
            this.aboutViewModelProvider = new ViewModelProvider<>(applicationComponent, activityRetainedComponent, this, 0);
            this.rankViewModelProvider = new ViewModelProvider<>(applicationComponent, activityRetainedComponent, this, 1);
        }

        /**
         * Map keys are fully qualified class names and must equal the set from
         * ActivityComponent.getHiltInternalFactoryFactory().
         */
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            Provider<AboutViewModel> aboutProvider = this.aboutViewModelProvider;
            Provider<RankViewModel> rankProvider = this.rankViewModelProvider;
            // The raw Map cast lets the typed providers stand in as Provider<ViewModel>; a new
            // immutable map is built on each call.
            return (Map) ImmutableMap.of("com.soltator.viewModels.AboutViewModel", aboutProvider, "com.soltator.viewModels.RankViewModel", rankProvider);
        }
    }

    public static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {

        public final ApplicationComponent appComponent;

        public final ActivityRetainedComponent activityRetainedComponent;
        public SavedStateHandle savedStateHandle;

        public ViewModelComponentBuilder(ApplicationComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ComponentOptions componentOptions) {
            this.appComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = savedStateHandle;
            return this;
        }

        @Override
        public dagger.hilt.android.components.ViewModelComponent build() {
            // Each build() makes a separate ViewModelComponent with fresh providers, sharing only
            // the root and the retained component.
            return new ViewModelComponent(this.appComponent, this.activityRetainedComponent, this.savedStateHandle, null);
        }
    }

    /**
     * Only wiring happens here; no branch runs until a provider's get(). Ids are assigned out of
     * numeric order, which is harmless because branches 5 and 6 read sibling provider fields at
     * get() time, after all ten have been set.
     */
    public ApplicationComponent(ApiSetup apiSetup, ApplicationContextModule applicationContextModule, EventListeners eventListeners, ComponentOptions componentOptions) {
        this.self = this;
        this.eventListeners = eventListeners;
        this.applicationContextModule = applicationContextModule;
        this.apiSetup = apiSetup;
        // each provider is wrapped in the double-checked caching provider unless it already is one
        Provider userTracker = new SwitchingProvider<>(this, 0);
        this.userTrackerProvider = DoubleCheck.provider(userTracker);
        Provider jobManager = new SwitchingProvider<>(this, 1);
        this.jobManagerProvider = DoubleCheck.provider(jobManager);
        Provider daoSession = new SwitchingProvider<>(this, 2);
        this.daoSessionProvider = DoubleCheck.provider(daoSession);
        Provider apiClient = new SwitchingProvider<>(this, 3);
        this.apiClientProvider = DoubleCheck.provider(apiClient);
        Provider analyticsTracker = new SwitchingProvider<>(this, 4);
        this.analyticsTrackerProvider = DoubleCheck.provider(analyticsTracker);
        Provider okHttpClient = new SwitchingProvider<>(this, 7);
        this.okHttpClientProvider = DoubleCheck.provider(okHttpClient);
        Provider retrofit = new SwitchingProvider<>(this, 6);
        this.retrofitProvider = DoubleCheck.provider(retrofit);
        Provider soltatorGoRestInterface = new SwitchingProvider<>(this, 5);
        this.soltatorGoRestInterfaceProvider = DoubleCheck.provider(soltatorGoRestInterface);
        Provider translateRestInterface = new SwitchingProvider<>(this, 8);
        this.translateRestInterfaceProvider = DoubleCheck.provider(translateRestInterface);
        Provider translateTokenRestInterface = new SwitchingProvider<>(this, 9);
        this.translateTokenRestInterfaceProvider = DoubleCheck.provider(translateTokenRestInterface);
    }

    @Override
    public UserTracker getUserTracker() {
        // The first call builds the tracker; later calls return the cached one.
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

    @Override
    public Set<Boolean> f() {
        // Returns an empty immutable set on every call.
        return ImmutableSet.of();
    }

    @Override
    public DaoSession getDaoSession() {
        return this.daoSessionProvider.get();
    }

    @Override
    public void inject(MyApplication myApplication) {
        // Called from InjectableApplication.onCreate, so the JobManager, including its Play
        // Services check and queue configuration, is built before BaseApplication.onCreate runs.
        myApplication.userTracker = this.userTrackerProvider.get();
        myApplication.jobManager = this.jobManagerProvider.get();
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // Passes self as parent; each call returns a new builder.
        return new ServiceComponentBuilder(this.self, null);
    }

    @Override
    public SoltatorGoRestInterface getSoltatorGoRestInterface() {
        return this.soltatorGoRestInterfaceProvider.get();
    }
}
