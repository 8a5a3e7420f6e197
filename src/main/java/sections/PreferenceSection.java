/*
 * Builds three text rows, for styles, regions and grapes, and shows them as a RecyclerView section
 * through the FilterHelper base. Each row is a title over the favourite and least-liked name with
 * their counts. setPreferences fills all three rows at once and then calls refresh. Until that
 * happens the section reports no items.
 */
package sections;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.marketsection.R;

import filterhelpers.FilterHelper;
import filters.FilterGroupBase;

/**
 * What a club knows of the user's taste: for styles, regions and grapes, the favourite and the
 * least liked one and how many of each kind the user marked. One row per kind.
 */
public class PreferenceSection extends FilterHelper {
    public final long ixdaTixId;
    /**
     * Fixed slots: 0 holds styles, 1 regions and 2 grapes. Each slot stays null until
     * setPreferences runs.
     */
    public final String[] rows = new String[3];

    public PreferenceSection(FilterGroupBase group, Activity activity, long ixdaTixId) {
        // The activity must be a FragmentActivity, or this cast throws ClassCastException.
        super(group, (androidx.fragment.app.FragmentActivity) activity, true);
        this.ixdaTixId = ixdaTixId;
    }

    public void setPreferences(WineStyle favouriteStyle, int favouriteStyles, WineStyle leastStyle, int leastStyles,
                               Region favouriteRegion, int favouriteRegions, Region leastRegion, int leastRegions,
                               Grape favouriteGrape, int favouriteGrapes, Grape leastGrape, int leastGrapes) {
        rows[0] = row(R.string.taste_profile_styles, favouriteStyle != null ? favouriteStyle.getName() : null, favouriteStyles,
                leastStyle != null ? leastStyle.getName() : null, leastStyles);
        rows[1] = row(R.string.taste_profile_regions, favouriteRegion != null ? favouriteRegion.getName() : null, favouriteRegions,
                leastRegion != null ? leastRegion.getName() : null, leastRegions);
        rows[2] = row(R.string.taste_profile_grapes, favouriteGrape != null ? favouriteGrape.getName() : null, favouriteGrapes,
                leastGrape != null ? leastGrape.getName() : null, leastGrapes);
        // Called only after all three rows are written.
        refresh();
    }

    private String row(int titleRes, String favourite, int favourites, String least, int leasts) {
        // A missing name becomes "-", and the counts go to the format string as they are. For
        // example, no favourite grape with 3 marked passes "-" and 3.
        return activity.getString(titleRes) + "\n" + activity.getString(R.string.taste_profile_preference_counts,
                favourite != null ? favourite : "-", favourites, least != null ? least : "-", leasts);
    }

    @Override
    public int getItemCount() {
        // rows[0] stands for all three because setPreferences writes them together, so the count
        // is 0 before the first call and 3 after it.
        return rows[0] != null ? rows.length : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass is used. The inflated root is
        // treated as the TextView in onBindViewHolder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_club_section, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(rows[position]);
    }
}
