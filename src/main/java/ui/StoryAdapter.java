package ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.ActivityItem;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The stories of a user, one row per story (when it was posted), in the order they were added.
 */
public class StoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<ActivityItem> stories = new ArrayList<>();

    /** Appends a story; the caller announces the inserted range. */
    public void addStory(ActivityItem activityItem) {
        stories.add(activityItem);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Date occurredAt = stories.get(position).occurred_at;
        ((TextView) holder.itemView).setText(occurredAt == null ? "" : DateFormat.getDateTimeInstance().format(occurredAt));
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }
}
