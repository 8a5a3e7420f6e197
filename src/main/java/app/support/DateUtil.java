package app.support;

import com.soltator.databasemanager.vivinomodels.NotificationParameters;
import com.soltator.databasemanager.vivinomodels.NotificationStatus;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.databasemanager.vivinomodels.UserNotificationDao;
import com.soltator.restmanager.vivinomodels.UserNotificationBackend;

import org.greenrobot.eventbus.EventBus;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import events.NotificationsEvent;
import pj.DaoSession;

/**
 * Dates of the user's notifications: how many arrived since a visit, and storing fetched ones.
 */
public final class DateUtil {

    /** The date style notification rows are shown in. */
    public static final int DEFAULT_FORMAT = DateFormat.DEFAULT;

    /** The number of stored notifications created after the given date (the badge count). */
    public static long countSince(Date date) {
        return DaoSession.getUserNotificationDao().queryBuilder()
                .where(UserNotificationDao.Properties.Created_at.gt(date))
                .count();
    }

    /** Tells the open screens that the notifications were seen, so their badges refresh. */
    public static void onNotificationsVisited() {
        EventBus.getDefault().post(new NotificationsEvent(null));
    }

    /** Stores fetched notifications with their status and parameters, in the order given. */
    public static List<UserNotification> toUserNotifications(List<UserNotificationBackend> items) {
        List<UserNotification> notifications = new ArrayList<>();
        for (UserNotificationBackend item : items) {
            NotificationParameters parameters = item.parameters;
            parameters.setId(item.id);
            DaoSession.getNotificationParametersDao().insertOrReplace(parameters);

            NotificationStatus status = new NotificationStatus(item.id);
            status.setRead(item.read);
            DaoSession.getNotificationStatusDao().insertOrReplace(status);

            UserNotification notification = new UserNotification(item.id, item.created_at, item.id, item.id);
            DaoSession.getUserNotificationDao().insertOrReplace(notification);
            notifications.add(notification);
        }
        return notifications;
    }

    private DateUtil() {
    }
}
