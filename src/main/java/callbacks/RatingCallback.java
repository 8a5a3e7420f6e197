package callbacks;

/**
 * Implemented by the screen hosting the rating sheet; told when the chosen rating is shown.
 */
public interface RatingCallback {
    void onRatingShown();
}
