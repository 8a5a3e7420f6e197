/*
 * Common base of the screens. It creates one Hilt activity component manager per screen on first
 * use and injects the shared services into the public fields through BaseActivityInjector.
 * Subclasses override inject to add their own injection.
 */
package com.soltator.activities;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks3.ScreenStartCallback;
import app.injection.BaseActivityInjector;
import app.network2.AnalyticsTracker;
import app.support.UserTracker;

import com.birbit.android.jobqueue.JobManager;
import com.soltator.retrofit.SoltatorGoRestInterface;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Every screen's base: it joins the screen to its activity component, which fills the injected
 * fields once the screen has a context.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Filled by injection, so they are null until inject has run for this screen.
     */
    public JobManager jobManager;
    public SoltatorGoRestInterface soltatorGoRestInterface;
    public SoltatorGoRestInterface screenRestInterface;
    public UserTracker userTracker;
    public JobManager screenJobManager;
    public AnalyticsTracker analyticsTracker;

    private ActivityComponentManager componentManager;
    private boolean baseInjected = false;

    public BaseActivity() {
        // Registered in the constructor so the callback fires as soon as the screen's context is
        // available during creation.
        addOnContextAvailableListener(new ScreenStartCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        // Created on first use and kept, so every later call asks the same manager for the
        // component.
        if (componentManager == null) {
            componentManager = new ActivityComponentManager(this);
        }
        return componentManager.generatedComponent();
    }

    public void inject() {
        if (!baseInjected) {
            baseInjected = true;
            ((BaseActivityInjector) generatedComponent()).injectBaseActivity(this);
        }
    }

    /** A dialog's positive button; screens that show such a dialog override it. */
    public void onPositiveButton() {
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
