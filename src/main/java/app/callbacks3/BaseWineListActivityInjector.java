package app.callbacks3;

import com.soltator.activities.BaseWineListActivity;

/** Injects a wine list screen; the activity component implements it. */
public interface BaseWineListActivityInjector {
    void injectBaseWineListActivity(BaseWineListActivity activity);
}
