/*
 * Wraps one User as a WineListItem. The item id is the user's id, and binding passes the holder
 * with the user's alias and id to FilterHelper.bindUser.
 */
package adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;

import app.tasks.ItemListController;
import filterhelpers.FilterHelper;
import filterhelpers.WineListAdapterHelper;

/**
 * A user row of the find friends list.
 */
public class UserItem extends WineListAdapterHelper.WineListItem {

    public final ItemListController controller;
    public final User user;

    public UserItem(ItemListController controller, User user) {
        this.controller = controller;
        this.user = user;
    }

    @Override
    public long getId() {
        return user.getId();
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder) {
        FilterHelper.bindUser(holder, user.getAlias(), user.getId());
    }
}
