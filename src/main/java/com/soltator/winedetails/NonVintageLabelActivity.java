/*
 * Shows one stored label scan, chosen by the "local_label_id" extra, as a one-row list and
 * rebuilds that row when the scan changes. onCreate sets up the toolbar binding, the app bar
 * listener and the list, registers on the default EventBus, then calls showScan; onDestroy
 * unregisters. Each LabelScanEvent that carries this scan calls showScan again. showScan reloads
 * the scan and its linked user vintage and installs a new single-row adapter whose holder type
 * depends on whether the upload failed.
 */
package com.soltator.winedetails;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.birbit.android.jobqueue.JobManager;
import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.callbacks3.AppBarOffsetListener;
import app.scan.ui.FailedWineHolder;
import app.scan.ui.LabelScanHolder;
import events.LabelScanEvent;
import inflater.ViewInflater;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import pj.DaoSession;
import soltator.web.app.R;

/**
 * Shows a label scan that has no vintage yet (extra "local_label_id"): its row tells the scan's
 * state and is shown again whenever the scan changes (LabelScanEvent); a failed upload's row offers
 * Retry, and a matched scan opens its wine page. The scan rows (LabelScanHolder) set up the enter
 * transitions once, and AppBarOffsetListener fades the toolbar title.
 */
public class NonVintageLabelActivity extends BaseActivity {

    public JobManager jobManager;
    public Binding binding;
    public boolean appBarExpanded = true;
    public boolean enterTransitionsConfigured = false;
    public RecyclerView scanList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_vintage_label);
        this.binding = new Binding(findViewById(R.id.toolbar));
        ((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(new AppBarOffsetListener(this));
        scanList = findViewById(R.id.label_scan_list);
        scanList.setLayoutManager(new LinearLayoutManager(this));
        // Registering before the first showScan means a change posted after this point still
        // reaches the row; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // May call finish() while still in onCreate when the scan is no longer stored.
        showScan();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabelScanEvent event) {
        // One event can rebuild the row more than once: with scans of local ids 3, 7 and 7 and the
        // extra 7, showScan runs twice.
        for (LabelScan scan : event.scans) {
            if (scan.getLocal_id() == getIntent().getLongExtra("local_label_id", 0L)) {
                showScan();
            }
        }
    }

    /** Binds the scan's row; a scan that is no longer stored closes the screen. */
    public void showScan() {
        // Without the extra the lookup falls back to key 0.
        final LabelScan labelScan = DaoSession.getLabelScanDao().load(getIntent().getLongExtra("local_label_id", 0L));
        if (labelScan == null) {
            finish();
            return;
        }
        // Refreshing makes the row show the scan's latest stored values rather than those of an
        // earlier loaded copy.
        labelScan.refresh();
        // A scan with no user_vintage_id binds with a null vintage.
        final UserVintage userVintage = labelScan.getUser_vintage_id() != null ? DaoSession.getUserVintageDao().load(labelScan.getUser_vintage_id()) : null;
        if (userVintage != null) {
            userVintage.refresh();
        }
        // Either a failed upload or a match status asking to retry the upload counts as failed;
        // the value is fixed for this adapter, so a later change needs the new adapter that the
        // next showScan sets.
        final boolean failed = UploadStatus.Failed.equals(labelScan.getUpload_status())
                || MatchStatus.RetryFailedUpload.equals(labelScan.getMatch_status());
        // Setting a new adapter each time makes the list create its holder again, so the holder
        // type follows the current failed flag.
        scanList.setAdapter(new RecyclerView.Adapter<LabelScanHolder>() {
            @NonNull
            @Override
            public LabelScanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                if (failed) {
                    return new FailedWineHolder(parent, NonVintageLabelActivity.this);
                }
                // The empty braces make an anonymous subclass; it reuses the failed-wine layout
                // for a scan that did not fail.
                LabelScanHolder holder = new LabelScanHolder(ViewInflater.inflate(parent, R.layout.failedwine_top, parent, false), NonVintageLabelActivity.this) {
                };
                // Only failed scans offer Retry, so the retry area is hidden here.
                holder.itemView.findViewById(R.id.retry_container).setVisibility(View.GONE);
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull LabelScanHolder holder, int position) {
                holder.bindScan(labelScan, userVintage);
            }

            @Override
            public int getItemCount() {
                // The list always holds exactly this one scan.
                return 1;
            }
        });
    }

    /** The views of activity_non_vintage_label that the listeners use. */
    public static final class Binding {
        public final View toolbar;

        public Binding(View toolbar) {
            this.toolbar = toolbar;
        }
    }
}
