/*
 * Declares what the app-wide component hands out: abstract getters for shared objects (the API
 * client, the REST interfaces, the trackers, the local database session) and the builder of
 * per-screen retained components. Callers that see only TrackerProvider reach the same analytics
 * tracker through getTracker.
 */
package app.injection;

import app.network2.AnalyticsTracker;
import app.network2.TrackerProvider;
import app.support.UserTracker;

import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.SoltatorTranslateRestInterface;
import com.soltator.retrofit.SoltatorTranslateTokenRestInterface;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;

import java.util.Set;

import pj.DaoSession;

/**
 * What the application's component offers: the app-wide objects, the injection of the application
 * and the builders of the retained (per screen) and service components.
 */
public abstract class ApplicationComponentBase implements SingletonComponent, ApplicationInjector,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, TrackerProvider,
        dagger.hilt.internal.GeneratedComponent {

    public abstract UserTracker getUserTracker();

    public abstract ApiClient getApiClient();

    public abstract AnalyticsTracker getAnalyticsTracker();

    /**
     * Fulfils TrackerProvider by forwarding, so getTracker and getAnalyticsTracker always return
     * the same object.
     */
    @Override
    public AnalyticsTracker getTracker() {
        return getAnalyticsTracker();
    }

    public abstract SoltatorTranslateTokenRestInterface getTranslateTokenRestInterface();

    public abstract SoltatorTranslateRestInterface getTranslateRestInterface();

    public abstract Set<Boolean> f();

    public abstract DaoSession getDaoSession();

    public abstract SoltatorGoRestInterface getSoltatorGoRestInterface();

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each build() call creates a new retained component tied to this application component.
        // The cast throws ClassCastException unless the concrete component is an
        // ApplicationComponent.
        return () -> new ApplicationComponent.ActivityRetainedComponent((ApplicationComponent) this, null);
    }
}
