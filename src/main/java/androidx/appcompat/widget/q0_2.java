package androidx.appcompat.widget;

import app.callbacks3.WineListItemClickListener;
import app.support.ActivityNavigator;
import app.support.DetailBuilder;
import app.support.ImageLoader;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;

/**
 * Runs one of two tasks, fixed by the constructor. Kind 0 is the debug menu's kill switch: it
 * marks this version as switched off and restarts the app, so that the home screen asks the
 * backend what to do (InstructCallback). Kind 1 opens the wine of the match just picked on a
 * scanned wine list, when it has one.
 */
public final class q0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public q0_2(BaseFragmentActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public q0_2(WineListItemClickListener listener) {
        this.kind = 1;
        this.target = listener;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                BaseFragmentActivity.getAppPreferences().edit().putBoolean("kill_switch_2022.4.0", true).apply();
                ActivityNavigator.restartApp((BaseFragmentActivity) target);
                return;
            }
            default: {
                WineListResultActivity activity = ((WineListItemClickListener) target).activity;
                MenuScanMatch match = activity.selectedMatch;
                if (match != null && match.getVintage() != null) {
                    DetailBuilder builder = new DetailBuilder(activity);
                    builder.setVintageId(match.getVintage().getId());
                    builder.source = ImageLoader.SCAN;
                    builder.start();
                }
                return;
            }
        }
    }
}
