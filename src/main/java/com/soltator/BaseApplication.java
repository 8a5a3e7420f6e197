package com.soltator;

/**
 * Sets up what every screen relies on before MyApplication goes on: the instance and the night mode.
 */
public abstract class BaseApplication extends CoreApplication {
    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        // The component builds the database session ("soltator-db") that the static DAO accessors use.
        ((app.injection.ApplicationComponentBase) ((dagger.hilt.internal.GeneratedComponentManager<?>) this).generatedComponent()).getDaoSession();
        applyNightMode();
    }
}
