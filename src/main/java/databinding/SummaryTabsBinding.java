/*
 * Holds the root and six child views of either of two layouts, chosen by which constructor builds
 * it; getRoot returns the stored root. The six slots are positional and hold different views in
 * each layout, so check layoutType before treating a slot as a given view.
 */
package databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the two pickup-point layouts, written by hand: fragment_location_picker
 * (layoutType 0, a ConstraintLayout root) and fragment_pickup_location (layoutType 1, a
 * CoordinatorLayout root).
 */
public final class SummaryTabsBinding implements ViewBinding {
    /**
     * Set to 0 by the ConstraintLayout constructor and 1 by the CoordinatorLayout one; it is the
     * only record of what the slots hold.
     */
    public final int layoutType;
    public final ViewGroup root;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    public final View fifthView;
    public final View sixthView;

    public SummaryTabsBinding(ConstraintLayout root, View addressSearch, View map, View noPickupLocations, View pickupLocations, View searchArea, View toolbar) {
        this.layoutType = 0;
        this.root = root;
        this.firstView = addressSearch;
        // The slots do not follow parameter order: searchArea fills the second slot and map the
        // third.
        this.secondView = searchArea;
        this.thirdView = map;
        this.fourthView = noPickupLocations;
        this.fifthView = pickupLocations;
        this.sixthView = toolbar;
    }

    public SummaryTabsBinding(CoordinatorLayout root, View address, View bottomSheet, View deliverHere, View name, View openingHours, View openingHoursHeading) {
        this.layoutType = 1;
        this.root = root;
        this.firstView = address;
        this.secondView = bottomSheet;
        this.thirdView = name;
        this.fourthView = openingHours;
        this.fifthView = openingHoursHeading;
        this.sixthView = deliverHere;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
