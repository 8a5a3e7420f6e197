/*
 * Defers the launcher's dependency injection to the context-available callback, calling inject on
 * the stored activity each time that callback fires.
 */
package app.callbacks3;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/** Injects the launcher once its context is available. */
public class SplashInjectionListener implements OnContextAvailableListener {
    public final SplashActivityBase activity;

    public SplashInjectionListener(SplashActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.inject();
    }
}
