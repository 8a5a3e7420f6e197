/*
 * Checks the notification screen against notifications posted to the Backend and rows inserted
 * straight into the DaoSession. Loading stores every server notification locally, while the
 * adapter shows one item for each activity_id. Opening the screen deletes stored notifications
 * older than an age cut.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.restmanager.vivinomodels.UserBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pj.DaoSession;
import testutil.Backend;
import testutil.MainLooper;

/** The notification centre: the server's notifications grouped by activity; old ones are pruned. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void showsTheServersNotificationsGroupedByActivity() throws Exception {
        backend.signUp("bell@example.com", "s3cret");
        UserBackend user = backend.signIn("bell@example.com", "s3cret");
        // Three notifications: two share activity_id 5 and one has 6. That gives two groups in the
        // list and three stored rows.
        backend.post("admin/documents/users/" + user.getId() + "/notifications", "["
                + "{\"id\": 1, \"read\": false, \"created_at\": \"2026-12-01T10:00:00Z\", \"parameters\": {\"activity_id\": 5, \"activity\": \"like\"}},"
                + "{\"id\": 2, \"read\": false, \"created_at\": \"2026-12-02T10:00:00Z\", \"parameters\": {\"activity_id\": 5, \"activity\": \"like\"}},"
                + "{\"id\": 3, \"read\": true, \"created_at\": \"2026-12-03T10:00:00Z\", \"parameters\": {\"activity_id\": 6, \"activity\": \"comment\"}}]");
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // The load is asynchronous, so the test waits until the adapter has items.
        MainLooper.idleUntil(() -> activity.adapter.getItemCount() > 0);
        assertEquals(2, activity.adapter.getItemCount());
        // Grouping happens only in the list, so all three notifications are stored.
        assertEquals(3, DaoSession.getUserNotificationDao().count());
    }

    @Test
    public void notificationsOlderThanHalfAYearArePrunedOnOpen() {
        // The 200-day-old row is past half a year, about 182 days. The 100-day-old row is inside
        // it.
        DaoSession.getUserNotificationDao().insert(new UserNotification(1L, new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(200)), null, null));
        DaoSession.getUserNotificationDao().insert(new UserNotification(2L, new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(100)), null, null));
        // The check follows setup with no explicit idling, so the prune must be done once setup
        // returns.
        Robolectric.buildActivity(NotificationsActivity.class).setup();
        List<UserNotification> kept = DaoSession.getUserNotificationDao().loadAll();
        assertEquals(1, kept.size());
        assertEquals(2L, (long) kept.get(0).getId());
    }
}
