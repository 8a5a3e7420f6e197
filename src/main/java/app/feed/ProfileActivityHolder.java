package app.feed;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterHost;
import adapters.BaseRecyclerAdapter;

import com.soltator.jsonModels.ActivityItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of activities (a rating, a story, ...): one row each, with what happened and when.
 */
public class ProfileActivityHolder extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    public final List<ActivityItem> items = new ArrayList<>();

    public ProfileActivityHolder(AdapterHost host) {
        super(host);
    }

    public List<ActivityItem> getItems() {
        return items;
    }

    public synchronized void removeItem(int index) {
        items.remove(index);
        host.notifyItemRemoved(host.getSectionStart(this) + index);
    }

    public void onItemInserted(int index) {
        host.onItemsInserted(this, index, 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActivityItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.verb != null ? item.verb.name() : "");
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(item.occurred_at != null
                ? DateUtils.getRelativeTimeSpanString(item.occurred_at.getTime()) : "");
    }
}
