/*
 * Serves as the base for network jobs. Every constructor builds Params that require network,
 * persist the job and group it, and the second and third constructors add a tag or a start delay.
 * Every failure is retried with exponential backoff, and postEvent forwards to the default
 * EventBus.
 */
package app.jobs;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.soltator.jobqueue.NetworkJob;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseJob extends NetworkJob {
    public BaseJob(String group, int priority) {
        super(createParams(group, priority));
    }

    public BaseJob(String group, int priority, String tag) {
        super(createParams(group, priority, tag));
    }

    public BaseJob(String group, int priority, long delay) {
        super(createParams(group, priority, delay));
    }

    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    /** A job that throws (for example while its label is still being matched) runs again later. */
    @Override
    public RetryConstraint onRetry(Throwable throwable, int runCount, int maxRunCount) {
        // The retry delay grows with runCount from a base of 1000 ms.
        return RetryConstraint.createExponentialBackoff(runCount, 1000L);
    }

    private static Params createParams(String group, int priority) {
        Params params = new Params(priority);
        params.requireNetwork();
        // persist keeps the job queued across process restarts.
        params.persist();
        // Jobs that share a group run one at a time in the job queue.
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
        params.delayInMs(delay);
        return params;
    }
}
