/*
 * A single-row band that lists priced vintages chosen by findVintageIds(), which is the wishlist
 * here and which subclasses override. load() is blocking: it takes the candidate ids, fetches
 * their prices in one request, and keeps the locally stored vintages that have a price in the
 * shared vintages list. It then reports success or error to the callback. showBand() marks the
 * band visible, tracks the show event and activates it; before that, getItemCount() is zero.
 */
package app.bands;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.support.ImageLoader;
import app.interfaces.ResultCallback;
import app.support.PriceAvailabilityHelper;
import filters.FilterGroupBase;
import filterhelpers.FilterHelper;
import pj.DaoSession;

/**
 * A band of the profile: the user's wishlisted wines that can be bought where they are. Hidden
 * until its load finds some.
 */
public class ProfileBand extends FilterHelper {
    /**
     * Cap on the database rows read for candidates. Null or repeated vintage ids can leave fewer
     * than this.
     */
    public static final int MAX_WINES = 20;

    public final FragmentManager fragmentManager;
    /**
     * Replaced as a whole by each load(), under a lock on the list itself.
     */
    public final List<Vintage> vintages = new ArrayList<>();
    /**
     * String resource for the band title. It is used in the bound text and the show event, so it
     * must be set before showBand() or binding.
     */
    public int titleRes;
    public Analytics.AnalyticsEvent showEvent;
    public Analytics.AnalyticsEvent actionEvent;
    public ImageLoader trackingSource;
    /**
     * Set only by showBand(). The band also needs a non-empty list to take a row.
     */
    public boolean visible;

    public ProfileBand(FilterGroupBase group, FragmentActivity activity, FragmentManager fragmentManager) {
        super(group, activity, false);
        this.fragmentManager = fragmentManager;
    }

    /** The band's candidate vintages, newest first: the wishlist. */
    public List<Long> findVintageIds() {
        // Only the current user's rows that have a wishlist time, newest wishlisted first, at most
        // MAX_WINES.
        List<UserVintage> wishlist = DaoSession.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()), UserVintageDao.Properties.Wishlisted_at.isNotNull())
                .orderDesc(UserVintageDao.Properties.Wishlisted_at).limit(MAX_WINES).list();
        List<Long> vintageIds = new ArrayList<>();
        for (UserVintage userVintage : wishlist) {
            // Null ids are dropped and repeats are kept once in first-seen order. For example, ids
            // 7, 7, 3 give [7, 3].
            if (userVintage.getVintage_id() != null && !vintageIds.contains(userVintage.getVintage_id())) {
                vintageIds.add(userVintage.getVintage_id());
            }
        }
        return vintageIds;
    }

    /** Blocking: reads the candidates' prices; only those with a price stay. */
    public void load(ResultCallback callback) throws IOException {
        List<Long> vintageIds = findVintageIds();
        PriceAvailabilityResponse prices = PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
        List<Vintage> found = new ArrayList<>();
        // A null response or a null price map leaves nothing found, which ends in onError.
        if (prices != null && prices.vintages != null) {
            for (Long vintageId : vintageIds) {
                Vintage vintage = DaoSession.getVintageDao().load(vintageId);
                // A vintage is kept only if it is stored locally and its price entry exists with a
                // non-null price. The candidates' order is kept.
                if (vintage != null && prices.vintages.get(vintageId) != null && prices.vintages.get(vintageId).price != null) {
                    found.add(vintage);
                }
            }
        }
        // Clearing and refilling under the list's lock keeps a concurrent load from interleaving
        // with this swap.
        synchronized (vintages) {
            vintages.clear();
            vintages.addAll(found);
        }
        // No priced wines counts as an error, so the band stays hidden. The callback runs on the
        // thread that called load().
        if (found.isEmpty()) {
            callback.onError();
        } else {
            callback.onSuccess();
        }
    }

    /** On the main thread once wines were found: the band shows. */
    public void showBand() {
        visible = true;
        if (showEvent != null) {
            Analytics.getInstance().track(showEvent, "Band type", activity.getString(titleRes), "Number of wines", vintages.size());
        }
        activate();
    }

    @Override
    public int getItemCount() {
        // The whole band is one row, shown only after showBand() and only while it has wines.
        return visible && !vintages.isEmpty() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_club_section, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The text is the title, then one line per vintage: the local wine's name and a space if
        // there is a local wine, then the year.
        StringBuilder text = new StringBuilder(activity.getString(titleRes));
        for (Vintage vintage : vintages) {
            text.append('\n').append(vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() + " " : "").append(vintage.getYear());
        }
        ((TextView) holder.itemView).setText(text);
    }
}
