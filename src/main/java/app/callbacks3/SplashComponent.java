package app.callbacks3;

import com.soltator.activities.SplashActivity;

/** Injects the launcher; the activity component implements it. */
public interface SplashComponent {
    void injectSplashActivity(SplashActivity activity);
}
