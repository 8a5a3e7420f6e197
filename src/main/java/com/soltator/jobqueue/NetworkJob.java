package com.soltator.jobqueue;

import android.content.Context;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;

/**
 * A queued job that needs the network. Subclasses do their work in run(), with the application
 * context in context.
 */
public abstract class NetworkJob extends Job {

    /** Set on each run; not saved with a persistent job. */
    public transient Context context;

    public NetworkJob(int priority, String tag) {
        this(new Params(priority).requireNetwork().addTags(tag));
    }

    public NetworkJob(Params params) {
        super(params);
    }

    public abstract void run() throws Throwable;

    /** The app's REST backend. */
    public SoltatorGoRestInterface getService() {
        return ApiClient.getInstance().getService();
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        this.context = getApplicationContext();
        run();
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
    }

    public RetryConstraint onRetry(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return onRetry(throwable, runCount, maxRunCount);
    }
}
