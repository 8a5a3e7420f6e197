package app.injection;

import com.soltator.activities.BaseActivity;

/** Injects a BaseActivity; the activity component implements it. */
public interface BaseActivityInjector {
    void injectBaseActivity(BaseActivity activity);
}
