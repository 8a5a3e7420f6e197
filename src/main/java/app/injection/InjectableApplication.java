/*
 * Base Application that owns the dependency graph: a Hilt component manager creates the
 * ApplicationComponent from its supplier, and onCreate injects the MyApplication fields before
 * BaseApplication.onCreate runs. The supplier gives the component a new ApiSetup, a context module
 * wrapping this application, and new EventListeners.
 */
package app.injection;

import com.soltator.BaseApplication;
import com.soltator.MyApplication;

import app.network2.ApiSetup;
import app.network2.EventListeners;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableApplication extends BaseApplication implements GeneratedComponentManager<Object> {
    /**
     * ApplicationComponentManager calls this supplier on the first generatedComponent() call and
     * caches the result, so the whole app shares one component.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new ApplicationComponent(new ApiSetup(), new ApplicationContextModule(InjectableApplication.this), new EventListeners(), null);
        }
    });

    /**
     * The casts require the component to implement ApplicationInjector and this object to be a
     * MyApplication; either mismatch throws ClassCastException before super.onCreate.
     */
    @Override
    public void onCreate() {
        ((ApplicationInjector) generatedComponent()).inject((MyApplication) this);
        // Injection through generatedComponent() happens before this call, so BaseApplication.onCreate already sees
        // the injected fields.
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        // Returns the same component object on every call after the first.
        return this.componentManager.generatedComponent();
    }
}
