/*
 * Holds the views of the decimal rating fragment in final fields. The constructor only stores the
 * references it is given, and getRoot returns the stored root coordinator so callers can attach
 * the screen.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.soltator.views.DecimalRatingView;

/** View binding of R.layout.fragment_decimal_rating, written by hand; the fragment looks the views up. */
public final class FragmentDecimalRatingBinding implements ViewBinding {
    /**
     * getRoot returns this field. coordinator is a separate field of the same type and is never
     * compared with it here.
     */
    public final CoordinatorLayout rootView;
    public final Button addReview;
    public final ConstraintLayout bottomSheet;
    public final CoordinatorLayout coordinator;
    public final DecimalRatingView decimalRating;
    public final Chip rating;
    public final View ratingCircle;
    public final View ratingCircleBackground;
    public final View ratingCircleHeightHalfLine;
    public final TextView ratingLabel;
    public final TextView whatDoYouThink;

    /**
     * No argument is checked or looked up; each is stored as given, so a view passed as null stays
     * null in its field for the object's life.
     */
    public FragmentDecimalRatingBinding(CoordinatorLayout rootView, Button addReview, ConstraintLayout bottomSheet,
            CoordinatorLayout coordinator, DecimalRatingView decimalRating, Chip rating, View ratingCircle,
            View ratingCircleBackground, View ratingCircleHeightHalfLine, TextView ratingLabel, TextView whatDoYouThink) {
        this.rootView = rootView;
        this.addReview = addReview;
        this.bottomSheet = bottomSheet;
        this.coordinator = coordinator;
        this.decimalRating = decimalRating;
        this.rating = rating;
        this.ratingCircle = ratingCircle;
        this.ratingCircleBackground = ratingCircleBackground;
        this.ratingCircleHeightHalfLine = ratingCircleHeightHalfLine;
        this.ratingLabel = ratingLabel;
        this.whatDoYouThink = whatDoYouThink;
    }

    @Override
    public View getRoot() {
        // The ViewBinding contract: the returned view is the one a fragment hands back as its
        // content view.
        return rootView;
    }
}
