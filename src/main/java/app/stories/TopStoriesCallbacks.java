package app.stories;

/**
 * What the top stories list reports back to its screen.
 */
public interface TopStoriesCallbacks {
    void resetItemPosition();
}
