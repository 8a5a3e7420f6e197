/*
 * Lists one user's locally stored wines as name-and-year rows. reload replaces the wines list with
 * a fresh database query, newest first, and sends no change notice. The list stays empty until
 * reload is called, and binding reads the list by position.
 */
package ui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import filterhelpers.FilterHelper;
import filters.FilterGroupBase;
import pj.DaoSession;

/**
 * The profile's wine section: the user's rated wines, newest first, as stored on this device.
 */
public class WineSection extends FilterHelper {

    /**
     * The same group that is passed to FilterHelper, also kept in a field of its own.
     */
    public final FilterGroupBase adapter;
    public final long userId;
    public List<UserVintage> wines = new ArrayList<>();

    public WineSection(FilterGroupBase adapter, FragmentActivity activity, long userId) {
        super(adapter, activity, true);
        this.adapter = adapter;
        this.userId = userId;
    }

    /** Reads the user's wines again from the database. */
    public void reload() {
        // Filters by the user id and orders by the entry's creation time, descending, with no
        // limit.
        wines = DaoSession.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(userId))
                .orderDesc(UserVintageDao.Properties.Created_at).list();
    }

    @Override
    public int getItemCount() {
        return wines.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(parent, android.R.layout.simple_list_item_1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A missing vintage or wine leaves the row blank; otherwise it reads name and year, such
        // as "Name 2015".
        Vintage vintage = wines.get(position).getLocal_vintage();
        ((TextView) holder.itemView).setText(vintage == null || vintage.getLocal_wine() == null ? ""
                : vintage.getLocal_wine().getName() + " " + vintage.getYear());
    }
}
