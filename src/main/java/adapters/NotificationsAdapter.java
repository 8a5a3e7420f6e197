/*
 * Shows each stored group of notifications as one row. The group's first notification gives the
 * activity name and the date, and the row is bold when any member has a read flag of false. The
 * adapter owns an ItemStore whose listener first notifies this RecyclerView and then passes the
 * same range on to the caller's listener, so the store's lists are the data that getItemCount
 * counts and onBindViewHolder binds.
 */
package adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.NotificationsActivity;
import com.soltator.databasemanager.vivinomodels.UserNotification;

import java.text.DateFormat;
import java.util.List;

import app.support.DateUtil;
import soltator.web.app.R;

/**
 * The notifications list: one row per group of notifications about the same activity, newest
 * first; a group with an unread notification is shown in bold.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationHolder> {

    public final NotificationsActivity activity;
    public final ItemStore store;

    /**
     * Store changes reach the RecyclerView first and then the given listener, with the same start
     * and count.
     */
    public NotificationsAdapter(NotificationsActivity activity, final ItemStore.Listener listener) {
        this.activity = activity;
        this.store = new ItemStore(new ItemStore.Listener() {
            @Override
            public void onItemRangeInserted(ItemStore store, int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
                listener.onItemRangeInserted(store, positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(ItemStore store, int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
                listener.onItemRangeChanged(store, positionStart, itemCount);
            }
        });
    }

    /**
     * Clears the groups directly rather than through the store, so only a full refresh is sent and
     * the outer listener hears nothing.
     */
    public void clear() {
        store.items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NotificationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotificationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationHolder holder, int position) {
        List<UserNotification> group = store.items.get(position);
        // Index 0 is taken as the group's newest notification; an empty group would throw here.
        UserNotification newest = group.get(0);
        boolean unread = false;
        for (UserNotification notification : group) {
            // A null status or a null read flag does not count as unread; only an explicit false
            // does.
            if (notification.getNotificationStatus() != null && Boolean.FALSE.equals(notification.getNotificationStatus().getRead())) {
                unread = true;
            }
        }
        String activityType = newest.getNotificationParameters() != null ? newest.getNotificationParameters().getActivity() : null;
        // The quantity and the first format argument are both the group size. For a group of 3
        // with no activity name, the plural for 3 is used with the generic notification string as
        // the name.
        holder.title.setText(activity.getResources().getQuantityString(R.plurals.notification_group, group.size(),
                group.size(), activityType != null ? activityType : activity.getString(R.string.notification)));
        holder.title.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
        // A missing creation date leaves the date text empty.
        holder.date.setText(newest.getCreated_at() != null
                ? DateFormat.getDateInstance(DateUtil.DEFAULT_FORMAT).format(newest.getCreated_at()) : "");
    }

    @Override
    public int getItemCount() {
        return store.items.size();
    }

    public static class NotificationHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView date;

        public NotificationHolder(View view) {
            super(view);
            title = view.findViewById(R.id.notification_title);
            date = view.findViewById(R.id.notification_date);
        }
    }
}
