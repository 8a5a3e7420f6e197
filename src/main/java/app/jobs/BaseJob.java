package app.jobs;

import com.soltator.jobqueue.Job;

import jobengine.JobParams;

import java.util.Collections;
import java.util.HashSet;

/**
 * Every job built through these constructors requires network, is persistent and belongs to the
 * given group.
 */
public abstract class BaseJob extends Job {
    public BaseJob(String group, int priority) {
        super(createParams(group, priority));
    }

    public BaseJob(String group, int priority, String tag) {
        super(createParams(group, priority, tag));
    }

    public BaseJob(String group, int priority, long delay) {
        super(createParams(group, priority, delay));
    }

    private static JobParams createParams(String group, int priority) {
        JobParams params = new JobParams(priority);
        params.requireNetwork();
        params.persistent = true;
        params.groupId = group;
        return params;
    }

    private static JobParams createParams(String group, int priority, String tag) {
        JobParams params = new JobParams(priority);
        params.requireNetwork();
        params.persistent = true;
        params.groupId = group;
        String[] tags = {tag};
        // Fresh params may have no tag set, so one is created before the single tag is added.
        if (params.tags == null) {
            params.tags = new HashSet<>();
        }
        Collections.addAll(params.tags, tags);
        return params;
    }

    private static JobParams createParams(String group, int priority, long delay) {
        JobParams params = new JobParams(priority);
        params.requireNetwork();
        params.persistent = true;
        params.groupId = group;
        // Delay in milliseconds before the job may run.
        params.delayMs = delay;
        return params;
    }
}
