package market.callbacks;

import com.soltator.marketsection.activities.PageDetailBaseActivity;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.tasks.TaskRunnable;

public class ExploreResultCallback implements qw.d_2<ExploreResult> {
    public final PageDetailBaseActivity activity;

    public ExploreResultCallback(PageDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(qw.b_2<ExploreResult> call, Throwable th) {
    }

    @Override
    public void b(qw.b_2<ExploreResult> call, qw.y_2<ExploreResult> response) {
        if (response.a()) {
            final ExploreResult exploreResult = response.b;
            if (exploreResult != null) {
                List<MatchBackend> matches = exploreResult.matches;
                // A null body, missing or empty matches, or response.a() being false starts no
                // work.
                if (matches != null && !matches.isEmpty()) {
                    // Each qualifying response gets a new single-thread executor, so the task runs
                    // off the calling thread.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    service.execute(new TaskRunnable(this, exploreResult));
                }
            }
        }
    }
}
