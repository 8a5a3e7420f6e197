/*
 * A one-row profile section with the taste-profile title and three tabs for grapes, regions and
 * styles. Binding gives each tab a listener that first records the tapped view's id in tabId and
 * then passes the click to a ClickHandler built on this section, so that handler can read which
 * tab was tapped. checkedChipId starts at -1 and is not changed in this file.
 */
package app.tasks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.ClickHandler;

import com.soltator.databasemanager.vivinomodels.User;

import filterhelpers.FilterHelper;

import soltator.web.app.R;

/**
 * The user's taste profile by grapes, regions and styles; a tab opens that list.
 */
public class LevelSection extends FilterHelper {
    public final User user;
    public final ProfileRecyclerAdapter adapter;
    public final Context context;
    /** The tab last opened: R.id.grapes, R.id.regions or R.id.styles. */
    public int tabId;
    public int checkedChipId = -1;

    public LevelSection(User user, ProfileRecyclerAdapter adapter, FragmentActivity activity) {
        super(adapter, activity, true);
        this.user = user;
        this.adapter = adapter;
        this.context = activity;
    }

    @Override
    public int getItemCount() {
        // The section always adds exactly one row, whatever the user's data.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ProfileSectionHolder.create(parent, R.layout.profile_level_section);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProfileSectionHolder sectionHolder = (ProfileSectionHolder) holder;
        sectionHolder.title.setText(R.string.profile_taste_profile);
        // Listeners are set again on every bind, replacing those left on a recycled row; the
        // lookup expects the profile_level_section layout to hold all three ids.
        for (int tab : new int[]{R.id.grapes, R.id.regions, R.id.styles}) {
            holder.itemView.findViewById(tab).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recorded before delegating so the handler already sees the current tab.
                    tabId = view.getId();
                    new ClickHandler(LevelSection.this).onClick(view);
                }
            });
        }
    }
}
