package com.soltator;

/**
 * Sets up what every screen relies on before MyApplication goes on: the instance and the night mode.
 */
public abstract class BaseApplication extends CoreApplication {
    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        applyNightMode();
    }
}
