package app.tasks;

/**
 * The screen showing explore results (a list without a host is a band inside another screen).
 */
public interface ExploreHost {
}
