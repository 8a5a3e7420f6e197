// Stand-in for the Lingver locale library (not served): activity callbacks that apply the locale on creation.
package com.yariksoffice.lingver;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Calls the given function with each activity as it is created; the other lifecycle events do
 * nothing.
 */
public class LingverActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final Function1<Activity, Unit> callback;

    public LingverActivityLifecycleCallbacks(Function1<Activity, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        callback.invoke(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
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
