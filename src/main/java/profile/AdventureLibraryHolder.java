/*
 * A profile section adapter with up to two rows, each a horizontal list. getItemCount counts one
 * row per non-empty list, and onBindViewHolder gives position 0 to the user's adventures when
 * there are any, otherwise to pending ones. The inner adapters are built on first bind and reused
 * on later binds, so assigning a new list to a field does not reach an adapter already built.
 */
package profile;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.ArrayList;
import java.util.List;

import adventureadapters.PendingAdventureAdapter;
import app.adventure.AdventureListAdapter;
import app.tasks.ProfileRecyclerAdapter;
import app.tasks.ProfileSectionHolder;
import soltator.web.app.R;

/**
 * The profile's adventures: a row of the user's adventures and, on the own profile, a row of
 * those in progress. A row shows only while it has adventures.
 */
public class AdventureLibraryHolder extends filterhelpers.FilterHelper {
    public final ProfileRecyclerAdapter adapter;
    public final Context context;
    public final long userId;
    public List<UserAdventure> adventures = new ArrayList<>();
    public List<UserAdventure> pendingAdventures = new ArrayList<>();
    /** Null until the row is shown. */
    public AdventureListAdapter adventuresAdapter;
    public PendingAdventureAdapter pendingAdapter;

    public AdventureLibraryHolder(ProfileRecyclerAdapter adapter, FragmentActivity activity, long userId) {
        super(adapter, activity, true);
        this.adapter = adapter;
        this.context = activity;
        this.userId = userId;
    }

    /** Rows appear or go as the lists fill or empty. */
    public void refreshViews() {
        refresh();
    }

    @Override
    public int getItemCount() {
        // Two adventures and no pending gives 1; both lists filled gives 2; both empty gives 0, so
        // the section shows no rows.
        return (adventures.isEmpty() ? 0 : 1) + (pendingAdventures.isEmpty() ? 0 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both rows share one layout; only the title and the inner adapter differ.
        return ProfileSectionHolder.create(parent, R.layout.profile_vintage_section);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProfileSectionHolder sectionHolder = (ProfileSectionHolder) holder;
        RecyclerView list = holder.itemView.findViewById(R.id.profile_vintages);
        // A new horizontal layout manager is set on each bind, replacing any the recycled row had.
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // With adventures empty, position 0 falls through to the else branch and shows the pending
        // row.
        if (position == 0 && !adventures.isEmpty()) {
            sectionHolder.title.setText(R.string.profile_adventures);
            if (adventuresAdapter == null) {
                adventuresAdapter = new AdventureListAdapter(context, adventures);
            }
            list.setAdapter(adventuresAdapter);
        } else {
            // Reached for position 1, or for position 0 when adventures is empty.
            sectionHolder.title.setText(R.string.profile_pending_adventures);
            if (pendingAdapter == null) {
                pendingAdapter = new PendingAdventureAdapter(context, pendingAdventures);
            }
            list.setAdapter(pendingAdapter);
        }
    }
}
