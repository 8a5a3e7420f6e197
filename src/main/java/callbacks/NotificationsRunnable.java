package callbacks;

import com.soltator.activities.NotificationsActivity;
import com.soltator.views.AnimationUtils;

/**
 * Steps of loading the notifications screen, posted to its views: 0 the screen opens and shows
 * its progress, 1 a server page starts loading (the refresh spinner turns until the page is in),
 * 2 the stored notifications are shown and the progress goes away.
 */
public final class NotificationsRunnable implements Runnable {
    public final NotificationsActivity activity;
    public final int step;

    public NotificationsRunnable(NotificationsActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void run() {
        switch (step) {
            case 0:
                AnimationUtils.showView(activity.progressBarContainer);
                break;
            case 1:
                if (activity.swipeRefreshLayout != null && activity.loadTask != null) {
                    activity.swipeRefreshLayout.setInRefreshState(true);
                }
                break;
            default:
                AnimationUtils.hideView(activity.progressBarContainer);
                break;
        }
    }
}
