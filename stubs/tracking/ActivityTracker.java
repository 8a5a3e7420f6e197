// Stand-in for the chat SDK's activity tracker (SDK not served): remembers the last resumed activity.
package tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Only resumes are recorded; the last stays current, weakly held, until another resumes or it is
 * collected.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private ActivityRef<Activity> current = ActivityRef.EMPTY;

    public Activity currentActivity() {
        return current.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new ActivityRef<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
