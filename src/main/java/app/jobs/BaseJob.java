package app.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;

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

    /** The app's REST backend. */
    public SoltatorGoRestInterface getService() {
        return ApiClient.getInstance().getService();
    }

    private static Params createParams(String group, int priority) {
        Params params = new Params(priority);
        params.requireNetwork();
        params.persist();
        params.groupBy(group);
        return params;
    }

    private static Params createParams(String group, int priority, String tag) {
        Params params = new Params(priority);
        params.requireNetwork();
        params.persist();
        params.groupBy(group);
        params.addTags(tag);
        return params;
    }

    private static Params createParams(String group, int priority, long delay) {
        Params params = new Params(priority);
        params.requireNetwork();
        params.persist();
        params.groupBy(group);
        // Delay in milliseconds before the job may run.
        params.delayInMs(delay);
        return params;
    }
}
