/*
 * Handles the result of an explore request. Failures are dropped with no message or retry. A
 * successful, non-null body with at least one match is handed, together with this callback, to a
 * TaskRunnable. That task runs on a new single-thread executor, away from the thread that
 * delivered the response.
 */
package market.callbacks;

import com.soltator.marketsection.activities.PageDetailBaseActivity;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.tasks.TaskRunnable;

public class ExploreResultCallback implements retrofit2.Callback<ExploreResult> {
    public final PageDetailBaseActivity activity;

    public ExploreResultCallback(PageDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(retrofit2.Call<ExploreResult> call, Throwable th) {
    }

    @Override
    public void onResponse(retrofit2.Call<ExploreResult> call, retrofit2.Response<ExploreResult> response) {
        if (response.isSuccessful()) {
            final ExploreResult exploreResult = response.body();
            if (exploreResult != null) {
                List<MatchBackend> matches = exploreResult.matches;
                // A null body, missing or empty matches, or response.isSuccessful() being false starts no
                // work.
                if (matches != null && !matches.isEmpty()) {
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    service.execute(new TaskRunnable(this, exploreResult));
                    // shutdown lets the task already submitted finish and then ends the executor's
                    // thread, so each qualifying response gets its own short-lived thread.
                    service.shutdown();
                }
            }
        }
    }
}
