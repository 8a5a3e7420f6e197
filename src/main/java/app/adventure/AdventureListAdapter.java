/*
 * Binds a user's adventures to one-line rows made from the platform's simple_list_item_1 layout,
 * each row showing the adventure's name.
 */
package app.adventure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.List;

/**
 * A row of a user's adventures, by name.
 */
public class AdventureListAdapter extends RecyclerView.Adapter<AdventureListAdapter.AdventureViewHolder> {
    public final Context context;
    public List<UserAdventure> items;

    public AdventureListAdapter(Context context, List<UserAdventure> items) {
        this.context = context;
        this.items = items;
    }

    public static class AdventureViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public AdventureViewHolder(View itemView) {
            super(itemView);
            // text1 is the single TextView inside simple_list_item_1.
            name = itemView.findViewById(android.R.id.text1);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is allowed and shows no rows; items is public and may be replaced, after
        // which the adapter needs a notify call.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public AdventureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdventureViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdventureViewHolder holder, int position) {
        UserAdventure userAdventure = items.get(position);
        // An entry without adventure details shows an empty name.
        holder.name.setText(userAdventure.getAdventure() != null ? userAdventure.getAdventure().getName() : "");
    }
}
