package app.jobs;

import com.birbit.android.jobqueue.JobStatus;
import com.soltator.CoreApplication;

import events.SyncStatusEvent;

import jobs.SyncUserJob;

import org.greenrobot.eventbus.EventBus;

import app.callbacks3.AppUtils;

/**
 * Runs off the main thread because the job-status lookup below blocks. When online, it queues a
 * new user sync job unless the active one is unknown to the job manager. When offline, it
 * only posts an event, and only if postEvent is set.
 */
public class JobStatusThread extends Thread {
    public final boolean postEvent;

    public JobStatusThread(boolean postEvent) {
        this.postEvent = postEvent;
    }

    @Override
    public void run() {
        super.run();
        if (AppUtils.isOnline()) {
            JobStatus status;
            if (SyncUserJob.activeJobId != null) {
                // Synchronous status lookup for the previously queued job; it blocks, so it is
                // rejected on the main thread and on the job manager's own thread.
                status = CoreApplication.jobManager.getJobStatus(SyncUserJob.activeJobId);
            } else {
                // With no active job, take the same path as an unknown one so that a job is queued.
                status = JobStatus.UNKNOWN;
            }
            if (status == JobStatus.UNKNOWN) {
                SyncUserJob job = new SyncUserJob();
                SyncUserJob.activeJobId = job.getId();
                CoreApplication.jobManager.addJobInBackground(job);
            }
        } else if (postEvent) {
            EventBus.getDefault().post(new SyncStatusEvent());
        }
    }
}
