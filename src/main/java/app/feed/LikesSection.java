/*
 * Collapses all likes into one row. The section reports one item when any like exists and zero
 * otherwise. Binding joins the likers' aliases with commas into a plural string chosen by the like
 * count. The likes list is filled from outside, and parentAdapter holds the same host as the
 * superclass.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterHost;
import adapters.BaseRecyclerAdapter;

import com.soltator.restmanager.jsonModels.LikeBasic;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/** One row naming who liked the activity (the current user first); hidden without likes. */
public class LikesSection extends BaseRecyclerAdapter {
    public final List<LikeBasic> likes = new ArrayList<>();
    public final AdapterHost parentAdapter;

    public LikesSection(AdapterHost host) {
        super(host);
        this.parentAdapter = host;
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows, so the host shows nothing for this section; one like or
        // five hundred still give a single row.
        return likes.isEmpty() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StringBuilder names = new StringBuilder();
        for (LikeBasic like : likes) {
            if (like.user != null && like.user.getAlias() != null) {
                // Likes without a user or alias are left out of the names but still counted below:
                // three likes, one without an alias, give the count 3 with two names.
                names.append(names.length() > 0 ? ", " : "").append(like.user.getAlias());
            }
        }
        TextView text = holder.itemView.findViewById(android.R.id.text1);
        // likes.size() is passed twice: first to pick the plural form, then as the first format
        // argument, with the joined names as the second.
        text.setText(holder.itemView.getResources().getQuantityString(R.plurals.comment_feed_likes, likes.size(), likes.size(), names));
    }
}
