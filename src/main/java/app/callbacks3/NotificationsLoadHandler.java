/*
 * Handler callback that starts loading NotificationsActivity's content when any message arrives.
 * It posts a NotificationsRunnable in mode 2 to the list, calls loadNextPage with 0, and sets
 * contentLoaded.
 */
package app.callbacks3;

import android.os.Handler;
import android.os.Message;

import com.soltator.activities.NotificationsActivity;

import callbacks.NotificationsRunnable;

public final class NotificationsLoadHandler implements Handler.Callback {
    public final NotificationsActivity activity;

    public NotificationsLoadHandler(NotificationsActivity notificationsActivity) {
        this.activity = notificationsActivity;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        NotificationsActivity notificationsActivity = this.activity;
        notificationsActivity.notificationsList.post(new NotificationsRunnable(notificationsActivity, 2));
        notificationsActivity.loadNextPage(0L);
        notificationsActivity.contentLoaded = true;
        // Returning true marks the message as consumed, so the Handler's own handleMessage does
        // not run.
        return true;
    }
}
