/*
 * Lists top lists by name, one plain TextView per row built in code rather than inflated. Each
 * holder gets its click listener once, at creation: an ActionClickListener given the adapter and
 * the holder. Binding then only sets text, and recycled rows keep their listener.
 */
package app.details;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.TopList;

import java.util.List;

import app.support.ActionClickListener;

/**
 * The top lists a wine is ranked in, by name; a tap opens the list.
 */
public class TopListAdapter extends RecyclerView.Adapter<TopListAdapter.TopListViewHolder> {
    public final Context context;
    public final List<TopList> topLists;

    public TopListAdapter(Context context, List<TopList> topLists) {
        this.context = context;
        this.topLists = topLists;
    }

    @Override
    public TopListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TopListViewHolder holder = new TopListViewHolder(new TextView(parent.getContext()));
        // Setting the listener here rather than in onBindViewHolder attaches it once per holder
        // instead of on every bind.
        holder.itemView.setOnClickListener(new ActionClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(TopListViewHolder holder, int position) {
        // The position indexes topLists directly, so the list must keep the order and size the
        // adapter was last notified of.
        holder.name.setText(topLists.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return topLists.size();
    }

    public static class TopListViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public TopListViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
