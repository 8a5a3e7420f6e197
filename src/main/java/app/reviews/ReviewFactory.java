/*
 * Builds an unsaved review for a user, with note, rating and the current time as its creation
 * date, and links it to a vintage and, if given, a user vintage.
 */
package app.reviews;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Date;

/** Builds a new, not yet stored review of the user for a vintage, dated now. */
public final class ReviewFactory {

    private ReviewFactory() {
    }

    public static Review create(long userId, String note, UserVintage userVintage, Vintage vintage, float rating) {
        Review review = new Review();
        review.setUserId(userId);
        review.setNote(note);
        review.setRating(rating);
        review.setCreated_at(new Date());
        // The vintage's id comes first. The user vintage's vintage id is used only when there is
        // no vintage, and with neither one the vintage id stays unset.
        if (vintage != null) {
            review.setVintageId(vintage.getId());
        } else if (userVintage != null) {
            review.setVintageId(userVintage.getVintage_id());
        }
        if (userVintage != null) {
            review.setUser_vintage_id(userVintage.getId());
        }
        return review;
    }
}
