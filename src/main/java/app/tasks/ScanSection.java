/*
 * Profile section showing how many wines the user has scanned, as one row, or no row at all when
 * count is zero or below. The count is passed in at construction and kept in a public field;
 * binding formats it into the engagement_scanned_x_title string.
 */
package app.tasks;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;

import filterhelpers.FilterHelper;

import soltator.web.app.R;

/**
 * How many wines the user has scanned, on the user's own profile.
 */
public class ScanSection extends FilterHelper {
    public final User user;
    public final ProfileRecyclerAdapter adapter;
    public final Context context;
    public int count;

    public ScanSection(User user, ProfileRecyclerAdapter adapter, FragmentActivity activity, int count) {
        super(adapter, activity, true);
        this.user = user;
        this.adapter = adapter;
        this.context = activity;
        this.count = count;
    }

    @Override
    public int getItemCount() {
        // Zero rows hides the section: count 0 adds nothing, count 12 adds one row.
        return count > 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ProfileSectionHolder.create(parent, R.layout.profile_section);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProfileSectionHolder sectionHolder = (ProfileSectionHolder) holder;
        sectionHolder.title.setText(R.string.scan);
        // count is read at bind time, so a changed count shows only once the row is bound again.
        sectionHolder.text.setText(context.getString(R.string.engagement_scanned_x_title, count));
    }
}
