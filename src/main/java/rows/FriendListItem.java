/*
 * Builds a list row for a friend entry. It reuses or inflates a one-line platform layout, fills it
 * with the alias from the friend's local user row and forwards taps to the follow listener. If the
 * friend has no id, or no local user row exists for it, the text is empty.
 */
package rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

import items.ListItem;
import listeners.FollowActionListener;
import pj.DaoSession;

/**
 * A friend row: shows the friend's name and hands a tap to the listener.
 */
public class FriendListItem implements ListItem {

    /**
     * Returned by getViewType for every friend row.
     */
    public static final int VIEW_TYPE = 1;

    public final Context context;
    public final UsersFbFriends friend;
    public final FollowActionListener listener;

    public FriendListItem(Context context, UsersFbFriends friend, FollowActionListener listener) {
        this.context = context;
        this.friend = friend;
        this.listener = listener;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        // A recycled view is reused as it is; only when there is none is the layout inflated, with
        // no parent.
        View view = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_1, null);
        // The friend's name is on the friend's user row.
        User user = this.friend.getFriend_soltatorId() != null ? DaoSession.getUserDao().load(this.friend.getFriend_soltatorId()) : null;
        ((TextView) view.findViewById(android.R.id.text1)).setText(user != null ? user.getAlias() : "");
        // The click listener is set on every call, which replaces the listener a recycled view had
        // from another friend.
        view.setOnClickListener(v -> this.listener.onFriendSelected(this.friend));
        return view;
    }
}
