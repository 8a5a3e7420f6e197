/*
 * Counts how many activities are started: a start adds one and a stop takes one away, and the
 * other callbacks change nothing.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import state.AppState;

/**
 * Counts the started screens, so that AppState can tell whether the app is in the foreground.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Starts and stops pair up per activity, so the count is the number of activities between
        // onStart and onStop; zero means none is started.
        AppState.startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AppState.startedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
