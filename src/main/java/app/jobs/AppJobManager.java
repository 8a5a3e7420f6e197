package app.jobs;

import android.os.Looper;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;

/**
 * The app's job queue. Screens add jobs from the main thread (saving a place, a price, a review),
 * which the queue only takes in the background: there an add is handed on to addJobInBackground.
 */
public class AppJobManager extends JobManager {
    public AppJobManager(Configuration configuration) {
        super(configuration);
    }

    @Override
    public void addJob(Job job) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            addJobInBackground(job);
        } else {
            super.addJob(job);
        }
    }
}
