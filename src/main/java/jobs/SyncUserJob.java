package jobs;

import com.soltator.jobqueue.NetworkJob;

import sync.UserSyncThread;

/**
 * Queued once someone has signed in: loads the signed-in user and stores the profile fields the
 * settings show, and tells the settings to refresh.
 */
public class SyncUserJob extends NetworkJob {
    /** Id of the job last queued by JobStatusThread, to look up whether it is still queued. */
    public static String activeJobId;

    public SyncUserJob() {
        super(2, SyncUserJob.class.getSimpleName());
    }

    @Override
    public void run() throws Throwable {
        new UserSyncThread(true).run();
    }
}
