/*
 * Carries the fetched list exactly as passed, without copying it.
 */
package events;

import com.soltator.jsonModels.Notification;

import java.util.List;

/** The user's notifications have been fetched. */
public class NotificationsEvent {
    /**
     * Only the reference is final; the list itself can still change.
     */
    public final List<Notification> notifications;

    public NotificationsEvent(List<Notification> notifications) {
        this.notifications = notifications;
    }
}
