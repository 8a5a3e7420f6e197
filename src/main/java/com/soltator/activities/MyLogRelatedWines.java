/*
 * Reads the detail type and the vintage, wine and winery ids from the intent. It then scans every
 * entry of the current user, newest created first, and keeps those whose local vintage isRelated
 * accepts. Each kept entry becomes a text row with the wine name and year (or the year alone), the
 * review's rating when there is one, and a click that opens the entry through DetailBuilder with
 * the MYLOG source.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.support.DetailBuilder;
import app.support.ImageLoader;
import app.wine.detail.TextRowAdapter;
import pj.DaoSession;
import soltator.web.app.R;

/**
 * The user's other log entries related to a wine page entry, of the kind given by
 * "arg_vintage_detail_type": the same vintage, the wine's other vintages, or the winery's other
 * wines. A tap opens the entry's wine page.
 */
public class MyLogRelatedWines extends BaseActivity {
    public VintageDetailsActivity.DetailType detailType;
    public long vintageId;
    public long wineId;
    public long wineryId;
    public final TextRowAdapter rows = new TextRowAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_log_related_wines);
        setTitle(getIntent().getStringExtra("title"));
        // A missing type extra leaves null, which isRelated handles like the other-vintages case.
        detailType = (VintageDetailsActivity.DetailType) getIntent().getSerializableExtra("arg_vintage_detail_type");
        // Missing ids default to 0.
        vintageId = getIntent().getLongExtra("VINTAGE_ID", 0);
        wineId = getIntent().getLongExtra("wine_id", 0);
        wineryId = getIntent().getLongExtra("winery_id", 0);
        for (UserVintage userVintage : DaoSession.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()))
                .orderDesc(UserVintageDao.Properties.Created_at).list()) {
            Vintage vintage = userVintage.getLocal_vintage();
            // Entries whose vintage is not stored locally are skipped.
            if (vintage != null && isRelated(vintage)) {
                String name = vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() : null;
                // A wine named Reserva with year 2015 gives "Reserva 2015"; with no wine name, the
                // row shows the year alone.
                rows.add(name != null ? name + " " + vintage.getYear() : vintage.getYear(),
                        userVintage.getLocal_review() != null ? String.valueOf(userVintage.getLocal_review().getRating()) : null,
                        view -> openEntry(userVintage));
            }
        }
        ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(rows);
    }

    /** Same vintage for the user's other entries, same wine for other vintages, same winery for other wines. */
    public boolean isRelated(Vintage vintage) {
        if (detailType == VintageDetailsActivity.DetailType.TYPE_LOG_OTHER_USER_VINTAGES) {
            // Every entry of the same vintage matches, including the one the page itself shows.
            return vintage.getId() == vintageId;
        }
        if (detailType == VintageDetailsActivity.DetailType.TYPE_LOG_OTHER_WINES_SAME_WINERY) {
            // For winery 7 and page wine 3, a vintage of wine 5 from winery 7 matches, but one of
            // wine 3 does not; a wine without a winery id never matches.
            return vintage.getLocal_wine() != null && vintage.getLocal_wine().getWinery_id() != null && vintage.getLocal_wine().getWinery_id() == wineryId
                    && !Long.valueOf(wineId).equals(vintage.getWine_id());
        }
        // Any other type, null included, lists the same wine's other vintages; a vintage with a
        // null wine id never matches.
        return vintage.getWine_id() != null && vintage.getWine_id() == wineId && vintage.getId() != vintageId;
    }

    public void openEntry(UserVintage userVintage) {
        // The builder opens the entry's wine page, marked as opened from the log.
        DetailBuilder builder = new DetailBuilder(this);
        builder.setUserVintage(userVintage);
        builder.source = ImageLoader.MYLOG;
        builder.start();
    }
}
