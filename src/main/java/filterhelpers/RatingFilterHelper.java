/*
 * A ranking section: a header row reading top_users, then one user row per Rank in rankings,
 * shifted by one for the header. Nothing is shown while rankings is empty. A rank without a user
 * keeps its slot but is made invisible, so the positions of later ranks do not move.
 */
package filterhelpers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.Rank;

import java.util.ArrayList;
import java.util.List;

import filters.FilterGroupBase;
import soltator.web.app.R;

/**
 * The top users of the country in query: a header row, then one row per ranked user.
 */
public class RatingFilterHelper extends FilterHelper {

    public String query;
    public List<Rank> rankings = new ArrayList<>();

    public RatingFilterHelper(FilterGroupBase group, FragmentActivity activity, boolean active) {
        super(group, activity, active);
    }

    @Override
    public int getItemCount() {
        return rankings.isEmpty() ? 0 : rankings.size() + 1;
    }

    @Override
    public int getViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(parent, viewType == 0 ? R.layout.find_friends_message_row : R.layout.find_friends_user_row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((TextView) holder.itemView).setText(R.string.top_users);
            // The header has no click handler and needs no further binding.
            return;
        }
        Rank rank = rankings.get(position - 1);
        if (rank.user != null) {
            // Visibility is set both ways because holders are recycled: a holder hidden for a rank
            // without a user must be shown again when it is reused.
            holder.itemView.setVisibility(View.VISIBLE);
            bindUser(holder, rank.user.getAlias(), rank.user.getId());
        } else {
            holder.itemView.setVisibility(View.INVISIBLE);
        }
    }
}
