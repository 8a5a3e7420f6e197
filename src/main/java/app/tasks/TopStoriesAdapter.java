/*
 * Pairs the screen with the callbacks of the top stories; both are final and set once by the
 * constructor.
 */
package app.tasks;

import androidx.fragment.app.FragmentActivity;

import app.stories.TopStoriesCallbacks;

/**
 * The top stories of the feed.
 */
public class TopStoriesAdapter {
    public final FragmentActivity activity;
    public final TopStoriesCallbacks callbacks;

    public TopStoriesAdapter(FragmentActivity activity, TopStoriesCallbacks callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
    }
}
