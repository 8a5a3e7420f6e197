/*
 * Shows every adventure's name in a single header row built on a ViewFlipper, one TextView per
 * adventure. Binding rebuilds the flipper's children from the adventures list and schedules a
 * TaskRunnable on the flipper.
 */
package app.adventure;

import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.List;

import market.callbacks.TaskRunnable;

/** The adventures list's header: the adventures' names, one after another every two seconds. */
public class AdventureHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final long FLIP_MILLIS = 2000L;

    public final List<UserAdventure> adventures;

    public AdventureHeaderAdapter(List<UserAdventure> adventures) {
        this.adventures = adventures;
    }

    @Override
    public int getItemCount() {
        // At most one header row, and none when there are no adventures, so an empty list shows no
        // header at all.
        return adventures.isEmpty() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewFlipper flipper = new ViewFlipper(parent.getContext());
        flipper.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(flipper) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewFlipper flipper = (ViewFlipper) holder.itemView;
        // Holders are reused, so old names are removed before one label per adventure is added; an
        // adventure without details gets an empty label.
        flipper.removeAllViews();
        for (UserAdventure adventure : adventures) {
            TextView name = new TextView(flipper.getContext());
            name.setText(adventure.getAdventure() != null ? adventure.getAdventure().getName() : "");
            name.setTextSize(22);
            flipper.addView(name);
        }
        // Each bind schedules a TaskRunnable holding this adapter and the flipper, run after
        // FLIP_MILLIS (2000 ms).
        flipper.postDelayed(new TaskRunnable(this, flipper), FLIP_MILLIS);
    }
}
