/*
 * Pages featured users into a list, one row per user, created and bound through FilterHelper. DIFF
 * lets the paged list compare old and new pages: users with the same id are the same row, and only
 * a change of alias triggers a rebind.
 */
package app.tasks;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.Objects;

import filterhelpers.FilterHelper;
import soltator.web.app.R;

/**
 * The featured users, page by page, one row per user (view type 1: half a row in the grid).
 */
public class FeaturedUsersAdapter extends PagedListAdapter<User, RecyclerView.ViewHolder> {

    public static final DiffUtil.ItemCallback<User> DIFF = new DiffUtil.ItemCallback<User>() {
        @Override
        public boolean areItemsTheSame(@NonNull User oldItem, @NonNull User newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull User oldItem, @NonNull User newItem) {
            // Only the alias is compared, so a change in any other field leaves the row as drawn.
            return Objects.equals(oldItem.getAlias(), newItem.getAlias());
        }
    };

    public final Context context;

    public FeaturedUsersAdapter(Context context) {
        super(DIFF);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return FilterHelper.holder(parent, R.layout.find_friends_user_row);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The paged list gives null for a position not yet loaded. Such a row is left as it was
        // until its user arrives.
        User user = getItem(position);
        if (user != null) {
            FilterHelper.bindUser(holder, user.getAlias(), user.getId());
        }
    }
}
