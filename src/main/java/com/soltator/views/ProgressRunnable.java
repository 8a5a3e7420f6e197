package com.soltator.views;

import com.soltator.wine_adventure.activities.QuizActivity;

/** Posted once the quiz results are laid out: scrolls the quiz down to them. */
public final class ProgressRunnable implements Runnable {
    public final QuizActivity activity;

    public ProgressRunnable(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.rootView.smoothScrollTo(0, activity.resultsView.getTop());
    }
}
