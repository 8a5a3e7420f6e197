/*
 * A shared, stateless Handler callback that never consumes a message. handleMessage always returns
 * false, so the Handler passes every message on to its own handleMessage.
 */
package app.callbacks3;

import android.os.Handler;
import android.os.Message;

import com.soltator.activities.NotificationsActivity;

public final class NoOpMessageHandler implements Handler.Callback {
    public static final NoOpMessageHandler INSTANCE = new NoOpMessageHandler();

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        int i = NotificationsActivity.INITIAL_INDEX;
        return false;
    }
}
