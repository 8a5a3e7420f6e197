package app.callbacks3;

import android.content.Context;

/**
 * Passes the context-available signal on to the target's inject().
 */
public class ActivityContextListener implements c.b_2 {

    public final BaseInjectedActivity target;

    public ActivityContextListener(BaseInjectedActivity target) {
        this.target = target;
    }

    @Override
    public void a(Context context) {
        target.inject();
    }
}
