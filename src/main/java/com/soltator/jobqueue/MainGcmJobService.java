package com.soltator.jobqueue;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.soltator.CoreApplication;

/**
 * Wakes the job queue through GCM when its jobs may run again (network back, delay over).
 */
public class MainGcmJobService extends GcmJobSchedulerService {
    @Override
    protected JobManager getJobManager() {
        return CoreApplication.defaultJobManager;
    }
}
