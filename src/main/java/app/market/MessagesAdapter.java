/*
 * Binds each string of messages to one text row, inflated through the activity's layout inflater.
 */
package app.market;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;

/** The refer-a-friend screen's messages, one row each. */
public class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * Held as given and must not be null; its length is the row count.
     */
    public final String[] messages;

    public MessagesAdapter(Activity activity, String[] messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout's root must be a TextView, since onBindViewHolder casts it.
        return new RecyclerView.ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_wine_club_usp, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(messages[position]);
    }

    @Override
    public int getItemCount() {
        return messages.length;
    }
}
