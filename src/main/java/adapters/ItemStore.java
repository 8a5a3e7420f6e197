package adapters;

import com.soltator.databasemanager.vivinomodels.UserNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the notifications list: each row is a group of notifications about one activity.
 */
public class ItemStore {

    public interface Listener {
        default void onItemRangeInserted(ItemStore store, int positionStart, int itemCount) {
        }

        default void onItemRangeChanged(ItemStore store, int positionStart, int itemCount) {
        }
    }

    public final List<List<UserNotification>> items = new ArrayList<>();
    public final Listener listener;

    public ItemStore(Listener listener) {
        this.listener = listener;
    }

    /** Puts the given notifications in place of the stored ones with the same id. */
    public void updateNotifications(List<UserNotification> notifications) {
        for (int position = 0; position < items.size(); position++) {
            List<UserNotification> group = items.get(position);
            boolean changed = false;
            for (int index = 0; index < group.size(); index++) {
                for (UserNotification notification : notifications) {
                    if (notification.getId() != null && notification.getId().equals(group.get(index).getId())) {
                        group.set(index, notification);
                        changed = true;
                    }
                }
            }
            if (changed) {
                listener.onItemRangeChanged(this, position, 1);
            }
        }
    }
}
