package app.jobs;

import com.soltator.CoreApplication;
import com.soltator.jobqueue.KeywordComparators;

import events.JobStatusEvent;

import jobcommands.JobCommand;

import jobengine.JobController;

import jobstatus.JobStatusCodes;

import org.greenrobot.eventbus.EventBus;

import app.callbacks3.AppUtils;

/**
 * Runs off the main thread because the job-status lookup below blocks. When online, it queues a
 * new KeywordComparators job unless the active one reports a status other than 4. When offline, it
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
            int status;
            if (KeywordComparators.activeJobId != null) {
                // Synchronous status lookup for the previously queued job
                JobController jobManager = CoreApplication.jobManager;
                String jobId = KeywordComparators.activeJobId;
                // The lookup blocks until the job manager's queue answers, so calling it on the
                // main thread or the job manager's own thread is rejected.
                jobManager.assertNotInMainThread();
                jobManager.assertNotInJobManagerThread("Cannot call getJobStatus on JobManager's thread");
                JobCommand command = jobManager.commandFactory.obtain(JobCommand.class);
                command.type = 4;
                command.jobId = jobId;
                command.extra = null;
                Integer ordinal = new JobController.SyncRequest<Integer>(jobManager.commandQueue, command).await();
                status = JobStatusCodes.statusValues()[ordinal.intValue()];
            } else {
                // With no active job, take the same path as status 4 so that a job is queued.
                status = 4;
            }
            if (status == 4) {
                KeywordComparators.activeJobId = new KeywordComparators().id;
                CoreApplication.jobManager.addJobInBackground(new KeywordComparators());
            }
        } else if (postEvent) {
            EventBus.getDefault().post(new JobStatusEvent());
        }
    }
}
