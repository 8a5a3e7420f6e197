package callbacks;

/**
 * Implemented by the screen hosting the rating sheet; told when the chosen rating is shown and when the user goes on to write a review.
 */
public interface RatingCallback {
    void onRatingShown();

    void onAddReview();
}
