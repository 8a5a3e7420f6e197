/*
 * Shows one winery and its wines from the local database, and redraws whenever a
 * WineryWinesUpdatedEvent for the same winery arrives. onCreate queues a WineryWinesJob in the
 * background and draws the stored data at once, so the first draw shows whatever is already
 * stored. EventBus registration spans onStart to onStop, and events are delivered on the main
 * thread. Updates posted while the activity is stopped are not received, so the list stays as it
 * was at the last draw.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.jobqueue.WineryWinesJob;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.injection.ActivityComponentBase;
import app.wine.detail.TextRowAdapter;
import events.WineryWinesUpdatedEvent;
import pj.DaoSession;
import soltator.web.app.R;

/**
 * The page of one winery, opened with its id as "winery_id": its name and description, then its
 * wines, stored ones first and refreshed by WineryWinesJob.
 */
public class WineryDetailsActivity extends BaseActivity {
    public long wineryId;
    public final TextRowAdapter rows = new TextRowAdapter();

    @Override
    public void inject() {
        super.inject();
        ((ActivityComponentBase) generatedComponent()).injectWineryDetailsActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winery_details);
        wineryId = getIntent().getLongExtra("winery_id", 0);
        ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(rows);
        // The job is queued before the first draw, and that draw does not wait for it.
        jobManager.addJobInBackground(new WineryWinesJob(wineryId, false));
        showWinery();
    }

    public void showWinery() {
        rows.clear();
        Winery winery = DaoSession.getSession().getWineryDao().load(wineryId);
        if (winery != null) {
            setTitle(winery.getName());
            // The name and description row is only added when a description exists; otherwise the
            // name appears only in the title.
            if (!TextUtils.isEmpty(winery.getDescription())) {
                rows.add(winery.getName(), winery.getDescription(), null);
            }
        }
        // Wines of this winery, sorted by name A to Z, each with its local region's name as the
        // second line, or none when there is no region.
        for (Wine wine : DaoSession.getSession().getWineDao().queryBuilder().where(WineDao.Properties.Winery_id.eq(wineryId)).orderAsc(WineDao.Properties.Name).list()) {
            rows.add(wine.getName(), wine.getLocal_region() != null ? wine.getLocal_region().getName() : null, null);
        }
        rows.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WineryWinesUpdatedEvent event) {
        // Events for other wineries are ignored.
        if (event.wineryId == wineryId) {
            showWinery();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop mirrors registering after super.onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
