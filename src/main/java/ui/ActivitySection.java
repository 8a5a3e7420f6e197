/*
 * Lists the user's most recent locally stored activities as plain text rows. refresh queries the
 * database only while initialized is false and then sets it, so later refreshes reuse the same
 * list until the flag is cleared. The parent FilterHelper refresh runs on every call.
 */
package ui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityDao;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import filterhelpers.FilterHelper;
import filters.FilterGroupBase;
import pj.DaoSession;

/**
 * The profile's activity section: the user's latest activities stored on this device. They are
 * read again on the next refresh after initialized was cleared.
 */
public class ActivitySection extends FilterHelper {

    /**
     * Caps the query at the newest 20 activities.
     */
    public static final int LIMIT = 20;

    public final long userId;
    public boolean initialized;
    public List<Activity> activities = new ArrayList<>();

    public ActivitySection(FilterGroupBase group, FragmentActivity activity, long userId) {
        super(group, activity, true);
        this.userId = userId;
    }

    @Override
    public void refresh() {
        if (!initialized) {
            // Filters by subject id and sorts by creation time, newest first, before applying the
            // limit, so the 20 kept are the latest.
            activities = DaoSession.getActivityDao().queryBuilder()
                    .where(ActivityDao.Properties.Subject_id.eq(userId))
                    .orderDesc(ActivityDao.Properties.Created_at).limit(LIMIT).list();
            initialized = true;
        }
        super.refresh();
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(parent, android.R.layout.simple_list_item_1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each row shows the verb, then the creation date in the default date format when one is
        // stored; otherwise the row shows the verb alone.
        Activity item = activities.get(position);
        ((TextView) holder.itemView).setText(item.getVerb() + (item.getCreated_at() == null ? "" : " " + DateFormat.getDateInstance().format(item.getCreated_at())));
    }
}
