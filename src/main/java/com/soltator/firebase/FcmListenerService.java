/*
 * processMessage turns a data map into a system notification on the application context and skips
 * maps that have neither a title nor a message. On API 26 and later it first registers the push
 * channel, named after the app label, and builds the notification on that channel. The
 * notification clears itself when tapped.
 */
package com.soltator.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.soltator.CoreApplication;

import java.util.Map;

/** Push messages: each one with a title or message is shown as a notification. */
public final class FcmListenerService {
    static final String CHANNEL_ID = "push_messages";

    private FcmListenerService() {
    }

    /**
     * Values are converted with toString, so non-string entries still display; a single null title
     * or message is left unset.
     */
    public static void processMessage(String messageId, Map data) {
        Object title = data.get("title");
        Object message = data.get("message");
        if (title == null && message == null) {
            return;
        }
        Context context = CoreApplication.instance;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel with an existing id does not add a second one, so repeating this
            // for every message is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
            .setContentTitle(title == null ? null : title.toString())
            .setContentText(message == null ? null : message.toString())
            .setAutoCancel(true);
        // A repeated message id replaces its earlier notification; messages without an id all use
        // 0 and replace one another.
        manager.notify(messageId == null ? 0 : messageId.hashCode(), builder.build());
    }
}
