/*
 * Binds an already inflated rating_buttons view, whose root must be a HorizontalScrollView holding
 * the rate button and the wishlist toggle. It inflates nothing, so the caller supplies the view,
 * for example an included layout.
 */
package soltator.web.app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ToggleButton;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import soltator.web.app.R;

/** The views of rating_buttons (a wine's rate button and wishlist toggle, RatingButtonHelper fills them). */
public final class RatingButtonsBinding implements ViewBinding {
    public final HorizontalScrollView root;
    public final MaterialButton rateButton;
    public final ToggleButton wishlistToggle;

    private RatingButtonsBinding(HorizontalScrollView root) {
        this.root = root;
        this.rateButton = root.findViewById(R.id.rate_button);
        this.wishlistToggle = root.findViewById(R.id.wishlist_toggle);
    }

    public static RatingButtonsBinding bind(View root) {
        // The cast throws ClassCastException if the given view is not a HorizontalScrollView.
        return new RatingButtonsBinding((HorizontalScrollView) root);
    }

    @Override
    public HorizontalScrollView getRoot() {
        return root;
    }
}
