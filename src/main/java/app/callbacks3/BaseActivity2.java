package app.callbacks3;

import com.birbit.android.jobqueue.JobManager;
import com.soltator.activities.BaseActivity;

/**
 * A screen on BaseActivity that also gets the job manager from the activity component.
 */
public abstract class BaseActivity2 extends BaseActivity {

    public JobManager jobManager;
}
