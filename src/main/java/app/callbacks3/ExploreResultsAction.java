package app.callbacks3;

import com.soltator.activities.ExploreResultsActivity;

/**
 * Work posted to the explore results screen; kind 2 loads the results again for a new search text.
 */
public final class ExploreResultsAction implements Runnable {
    public final ExploreResultsActivity activity;
    public final int kind;

    public ExploreResultsAction(ExploreResultsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            activity.reloadResults(true);
        }
    }
}
