/*
 * Connects the AndroidX context-available callback to an activity. Once a context is attached, it
 * calls inject() on the BaseInjectingActivity given at construction.
 */
package app.callbacks3;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ActivityContextListener implements OnContextAvailableListener {

    public final BaseInjectingActivity target;

    public ActivityContextListener(BaseInjectingActivity target) {
        this.target = target;
    }

    @Override
    public void onContextAvailable(Context context) {
        target.inject();
    }
}
