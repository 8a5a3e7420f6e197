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

/**
 * The likes of an activity: one row with how many users like it, while any do.
 */
public class LikesSection extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    public final List<LikeBasic> likes = new ArrayList<>();
    public final AdapterHost parentAdapter;

    public LikesSection(AdapterHost parentAdapter) {
        super(parentAdapter);
        this.parentAdapter = parentAdapter;
    }

    @Override
    public int getItemCount() {
        return likes.isEmpty() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(holder.itemView.getResources().getQuantityString(R.plurals.comment_feed_likes, likes.size(), likes.size()));
    }
}
