/*
 * Deletes a label scan on the server and then locally, reloading the row by its local id when the
 * job runs. The server call uses the numeric id when there is one, otherwise the processing id;
 * the local row is deleted in every case, even when neither id is set.
 */
package com.soltator.jobqueue;

import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.LabelScan;

import pj.DaoSession;

import app.jobs.BaseJob;

public class DeleteLabelScanJob extends BaseJob {
    public final long localId;

    public DeleteLabelScanJob(final LabelScan labelScan) {
        super("queue1", 11);

        this.localId = labelScan.getLocal_id();
    }

    @Override
    public void run() throws Throwable {
        LabelScan labelScan = DaoSession.getLabelScanDao().load(localId);

        new StringBuilder().append("labelScan = ").append(labelScan);
        // A row that was already removed leaves nothing to do.
        if(labelScan != null) {
            if(labelScan.getId() != null) {
                // The response is not inspected; only an exception from execute stops the local
                // delete below.
                getService().deleteLabel(String.valueOf(labelScan.getId())).execute();
            }else if(!TextUtils.isEmpty(labelScan.getProcessing_id())) {
                getService().deleteLabel(labelScan.getProcessing_id()).execute();
            }

            labelScan.delete();
        }
    }
}
