package androidx.appcompat.widget;

import app.support.ActivityNavigator;

import com.soltator.activities.BaseFragmentActivity;

/**
 * The debug menu's kill switch: marks this version as switched off and restarts the app, so that
 * the home screen asks the backend what to do (InstructCallback).
 */
public final class q0_2 implements Runnable {
    public final BaseFragmentActivity activity;

    public q0_2(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseFragmentActivity.getAppPreferences().edit().putBoolean("kill_switch_2022.4.0", true).apply();
        ActivityNavigator.restartApp(activity);
    }
}
