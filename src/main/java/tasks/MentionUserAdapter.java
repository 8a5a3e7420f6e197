/*
 * Backs the mention popup with three states: a list of found users, a single hint row, or nothing.
 * getItemCount decides the state: dismissed wins over everything, then the hint shows one row,
 * otherwise one row per user. setItems with a non-null list clears both flags, so new results
 * reopen a dismissed popup; null only empties the list. Each state change calls
 * notifyDataSetChanged, so rows rebind from the flags. User rows send taps to a ClickDispatcher,
 * and the hint row has no click handler.
 */
package tasks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clicklisteners.ClickDispatcher;

import com.soltator.jsonModels.BasicUser;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * Users found for the "@" query on the review screen. With the hint on, a first row asks for a
 * name; a dismissed list shows nothing until new users arrive. A tap goes to ClickDispatcher.
 */
public class MentionUserAdapter extends RecyclerView.Adapter<MentionUserAdapter.MentionUserViewHolder> {
    public final MentionUserListener listener;
    public final List<BasicUser> users = new ArrayList<>();
    public boolean hintShown;
    public boolean dismissed;

    public MentionUserAdapter(MentionUserListener listener) {
        this.listener = listener;
    }

    public void setItems(List<BasicUser> found) {
        users.clear();
        // An empty but non-null list still resets both flags, whereas null keeps them and just
        // empties the users.
        if (found != null) {
            users.addAll(found);
            dismissed = false;
            hintShown = false;
        }
        notifyDataSetChanged();
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
        notifyDataSetChanged();
    }

    public void showHint(boolean show) {
        hintShown = show;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Checked first, so a dismissed popup stays empty even with the hint on.
        if (dismissed) {
            return 0;
        }
        // With the hint on, exactly one row shows whatever the number of users, including zero.
        return hintShown ? 1 : users.size();
    }

    @Override
    public MentionUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MentionUserViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(MentionUserViewHolder holder, int position) {
        if (hintShown) {
            holder.name.setText(R.string.mention_hint);
            // Clears the listener a recycled user row may still hold, so tapping the hint does
            // nothing.
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Only reached with the hint off, when positions run 0 to users.size() - 1.
        holder.name.setText(users.get(position).alias);
        holder.itemView.setOnClickListener(new ClickDispatcher(this, holder));
    }

    /** Whoever hosts the list; the tap itself is handled by ClickDispatcher. */
    public interface MentionUserListener {
    }

    public static class MentionUserViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public MentionUserViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}
