/*
 * Wraps one user from the find-friends search as a list row: the row's id is the user's id, and
 * binding hands the holder, alias and id to FilterHelper.bindUser.
 */
package app.tasks;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.BasicUser;

import filterhelpers.FilterHelper;
import filterhelpers.WineListAdapterHelper;

/**
 * A user row of the find friends search results.
 */
public class UserListItem extends WineListAdapterHelper.WineListItem {

    public final ItemListController controller;
    public final BasicUser user;

    public UserListItem(ItemListController controller, BasicUser user) {
        this.controller = controller;
        this.user = user;
    }

    @Override
    public long getId() {
        // The user's id is the row id, so two rows for the same user share one id.
        return user.id;
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder) {
        FilterHelper.bindUser(holder, user.alias, user.id);
    }
}
