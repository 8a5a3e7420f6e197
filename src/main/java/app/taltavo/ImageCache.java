package app.taltavo;

/**
 * Told which vintage of a list the user opened (the list's host keeps the selection).
 */
public interface ImageCache {

    void select(long vintageId);
}
