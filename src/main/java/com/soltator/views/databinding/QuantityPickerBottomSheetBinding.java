/*
 * Gives typed access to the quantity picker sheet, from its loading state through the bottle count
 * controls, price and warning lines to its three buttons. inflate builds the tree and optionally
 * adds it to a parent; bind casts the root and looks up eighteen views by id, passing them with
 * the root to the private constructor. Each field is final and is set once per inflated tree.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import soltator.web.app.R;

/** View binding of R.layout.quantity_picker_bottom_sheet, written by hand. */
public final class QuantityPickerBottomSheetBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout loadingGroup;
    public final ProgressBar progressBar;
    public final TextView loadingText;
    public final TextView bottleType;
    public final LinearLayout bottleTypes;
    public final ImageButton minus;
    public final TextView numBottles;
    public final ImageButton plus;
    public final TextView pricePerBottle;
    /**
     * A ConstraintLayout Group controls the visibility of the views it references, so showing or
     * hiding it changes the warning views together; it is not their parent in the tree.
     */
    public final Group bottleWarningGroup;
    public final TextView bottleWarningBubble;
    public final TextView minimumOrder;
    public final View divider;
    public final TextView subTotalAmount;
    public final TextView errorMessage;
    public final Button change;
    public final Button cancel;
    public final Button addToCart;

    /**
     * Stores references only; every lookup happens in bind, so this constructor does not touch the
     * view tree.
     */
    private QuantityPickerBottomSheetBinding(LinearLayout rootView, LinearLayout loadingGroup, ProgressBar progressBar, TextView loadingText, TextView bottleType, LinearLayout bottleTypes, ImageButton minus, TextView numBottles, ImageButton plus, TextView pricePerBottle, Group bottleWarningGroup, TextView bottleWarningBubble, TextView minimumOrder, View divider, TextView subTotalAmount, TextView errorMessage, Button change, Button cancel, Button addToCart) {
        this.rootView = rootView;
        this.loadingGroup = loadingGroup;
        this.progressBar = progressBar;
        this.loadingText = loadingText;
        this.bottleType = bottleType;
        this.bottleTypes = bottleTypes;
        this.minus = minus;
        this.numBottles = numBottles;
        this.plus = plus;
        this.pricePerBottle = pricePerBottle;
        this.bottleWarningGroup = bottleWarningGroup;
        this.bottleWarningBubble = bottleWarningBubble;
        this.minimumOrder = minimumOrder;
        this.divider = divider;
        this.subTotalAmount = subTotalAmount;
        this.errorMessage = errorMessage;
        this.change = change;
        this.cancel = cancel;
        this.addToCart = addToCart;
    }

    /**
     * Returns the same LinearLayout that was passed to bind.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent: the root gets no parent layout params and is left unattached.
     */
    public static QuantityPickerBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QuantityPickerBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching gives the root the parent's layout params; adding
        // it below keeps the add to one place, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.quantity_picker_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static QuantityPickerBottomSheetBinding bind(View rootView) {
        // Every cast is checked at run time: the root must be a LinearLayout and each found view
        // must match its declared type, or ClassCastException is thrown; an id absent from the
        // layout gives null.
        return new QuantityPickerBottomSheetBinding((LinearLayout) rootView,
                (LinearLayout) rootView.findViewById(R.id.loading_group),
                (ProgressBar) rootView.findViewById(R.id.progress_bar),
                (TextView) rootView.findViewById(R.id.loading_text),
                (TextView) rootView.findViewById(R.id.bottle_type),
                (LinearLayout) rootView.findViewById(R.id.bottle_types),
                (ImageButton) rootView.findViewById(R.id.minus),
                (TextView) rootView.findViewById(R.id.num_bottles),
                (ImageButton) rootView.findViewById(R.id.plus),
                (TextView) rootView.findViewById(R.id.price_per_bottle),
                (Group) rootView.findViewById(R.id.bottle_warning_group),
                (TextView) rootView.findViewById(R.id.bottle_warning_bubble),
                (TextView) rootView.findViewById(R.id.minimum_order),
                (View) rootView.findViewById(R.id.divider),
                (TextView) rootView.findViewById(R.id.sub_total_amount),
                (TextView) rootView.findViewById(R.id.error_message),
                (Button) rootView.findViewById(R.id.change),
                (Button) rootView.findViewById(R.id.cancel),
                (Button) rootView.findViewById(R.id.add_to_cart));
    }
}
