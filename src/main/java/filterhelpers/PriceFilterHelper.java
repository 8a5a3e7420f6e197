/*
 * A featured-users section: a header row at position 0, then one row per user in the nested
 * adapter's items. The helper calls UsersAdapter's create and bind methods directly and shifts
 * positions by one for the header. Type 0 is the header and type 1 a user row, so the group sees
 * this helper's index times 100, plus 0 or 1.
 */
package filterhelpers;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.ArrayList;
import java.util.List;

import app.actions.ClickHandler;
import filters.FilterGroupBase;
import soltator.web.app.R;

/**
 * The featured users: a header row that opens all of them, then the rows of its adapter's users.
 */
public class PriceFilterHelper extends FilterHelper {

    public final UsersAdapter adapter = new UsersAdapter();

    public PriceFilterHelper(FilterGroupBase group, FragmentActivity activity, boolean active) {
        super(group, activity, active);
    }

    @Override
    public int getItemCount() {
        // With no users the section has no rows at all, header included; three users give four
        // rows.
        return adapter.items.isEmpty() ? 0 : adapter.getItemCount() + 1;
    }

    @Override
    public int getViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 builds the message-row header; every other type is left to the users adapter.
        return viewType == 0 ? holder(parent, R.layout.find_friends_message_row) : adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((TextView) holder.itemView).setText(R.string.featured_users);
            // The header opens all featured users.
            holder.itemView.setOnClickListener(new ClickHandler(this));
        } else {
            // Subtracts the header, so list position 1 binds items index 0.
            adapter.onBindViewHolder(holder, position - 1);
        }
    }

    /** A list of users, one row each. */
    public static class UsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Callers fill this list; the group shows the changes only after it is notified, for
         * example through refresh.
         */
        public final List<User> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return holder(parent, R.layout.find_friends_user_row);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            User user = items.get(position);
            bindUser(holder, user.getAlias(), user.getId());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
