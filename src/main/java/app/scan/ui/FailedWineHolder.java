/*
 * Shows a failed label scan card and lets the user retry it. After the shared binding in
 * LabelScanHolder, it either shows an uploading state when the scan is already marked for retry,
 * or wires the retry area to a click handler. A tap marks the scan for retry and saves it. If a
 * user vintage was given, it then queues an upload job and posts a LabelUploadRetryEvent.
 * Otherwise it posts a QuickCompareRetryEvent for the scan's stored quick compare.
 */
package app.scan.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jobqueue.UploadLabelScanJob;

import inflater.ViewInflater;
import events.LabelUploadRetryEvent;
import events.QuickCompareRetryEvent;

import pj.DaoSession;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import soltator.web.app.R;

public class FailedWineHolder extends LabelScanHolder {

    /**
     * Tap target for retrying; it is hidden while a retry is already under way.
     */
    public final View retryContainer;

    public FailedWineHolder(ViewGroup container, AppCompatActivity activity) {
        super(ViewInflater.inflate(container, R.layout.failedwine_top, container, false), activity);
        retryContainer = itemView.findViewById(R.id.retry_container);
    }

    @Override
    public void bindScan(LabelScan scan, final UserVintage userVintage) {
        // Runs the shared status-to-text binding first, which also stores scan in labelScan; the
        // lines below then override its visibility and title.
        super.bindScan(scan, userVintage);
        // Both views are made visible on every bind, because a reused holder may still carry GONE
        // from an earlier retry.
        retryContainer.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);
        // scan must be non-null here. A scan already set to RetryFailedUpload shows the same
        // uploading state the click handler produces, and no new listener is attached.
        if (MatchStatus.RetryFailedUpload.equals(scan.getMatch_status())) {
            retryContainer.setVisibility(View.GONE);
            titleText.setText(R.string.uploading_photo_string);
            messageText.setVisibility(View.GONE);
        } else {
            retryContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryContainer.setVisibility(View.GONE);
                    titleText.setText(R.string.uploading_photo_string);
                    messageText.setVisibility(View.GONE);
                    // The status is written before the job or event, so a rebind of this holder
                    // takes the RetryFailedUpload branch above. A failed save is only reported to
                    // Crashlytics, and the retry still goes ahead.
                    labelScan.setMatch_status(MatchStatus.RetryFailedUpload);
                    try {
                        labelScan.update();
                    } catch (Exception e) {
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    if (userVintage != null) {
                        // The job is keyed by the scan's local id, the same key used to find its
                        // QuickCompare row.
                        final UploadLabelScanJob job = new UploadLabelScanJob(labelScan.getLocal_id());

                        QueryBuilder queryBuilder = DaoSession.getQuickCompareDao().queryBuilder();
                        WhereCondition condition = QuickCompareDao.Properties.Label_id.eq(labelScan.getLocal_id());
                        WhereCondition[] moreConditions = new WhereCondition[0];
                        queryBuilder.where(condition, moreConditions);
                        // At most one QuickCompare row is read per label; unique() returns null
                        // when none exists.
                        queryBuilder.limit(1);
                        QuickCompare quickCompare = (QuickCompare) queryBuilder.unique();
                        if (quickCompare != null) {
                            // Without a matching row, hasUserVintage keeps the job's default.
                            job.hasUserVintage = quickCompare.getUserVintage() != null;
                        }
                        CoreApplication.jobManager.addJobInBackground(job);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LabelUploadRetryEvent(labelScan.getLocal_id()));
                    } else {
                        QueryBuilder queryBuilder = DaoSession.getQuickCompareDao().queryBuilder();
                        WhereCondition condition = QuickCompareDao.Properties.Label_id.eq(labelScan.getLocal_id());
                        WhereCondition[] moreConditions = new WhereCondition[0];
                        queryBuilder.where(condition, moreConditions);
                        queryBuilder.limit(1);
                        QuickCompare quickCompare = (QuickCompare) queryBuilder.unique();
                        // With no user vintage and no stored quick compare, the tap only updates
                        // the view and the saved status.
                        if (quickCompare != null) org.greenrobot.eventbus.EventBus.getDefault().post(new QuickCompareRetryEvent(quickCompare));
                    }
                }
            });
        }
    }

}
