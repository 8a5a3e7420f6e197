package com.soltator.jobqueue;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;

/**
 * The job queue as screens reach it (CoreApplication.jobQueue): a job added from any thread, the
 * main thread included, is handed to the job manager in the background.
 */
public class JobQueue {
    public final JobManager jobManager;

    public JobQueue(JobManager jobManager) {
        this.jobManager = jobManager;
    }

    public void addJob(Job job) {
        jobManager.addJobInBackground(job);
    }
}
