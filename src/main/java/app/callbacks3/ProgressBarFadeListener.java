package app.callbacks3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Hides the sort and filter screen's progress bar once it has faded out. */
public class ProgressBarFadeListener extends AnimatorListenerAdapter {
    public final SortAndFilterLoadTask task;

    public ProgressBarFadeListener(SortAndFilterLoadTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        task.activity.progressBar.setVisibility(View.GONE);
    }
}
