/*
 * Inflates the decimal review layout and wraps it. inflate finds each view by id and wraps the
 * tags section, the review scroll and the chips bar in their own binding helpers before handing
 * everything to the constructor. getRoot returns the MotionLayout at the root of the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import chips.ChipWrapper;
import mention.MentionBinding;
import soltator.web.app.R;
import wrappers.BindingWrapper;

/** View binding of R.layout.fragment_decimal_review, written by hand. */
public final class FragmentDecimalReviewBinding implements ViewBinding {
    public final MotionLayout motionLayout;
    public final Chip ratingChip;
    public final Button saveButton;
    public final BindingWrapper tagsSection;
    public final MentionBinding inputLayout;
    public final ChipWrapper chipsBar;
    public final NestedScrollView bottomScroll;

    public FragmentDecimalReviewBinding(MotionLayout motionLayout, Chip ratingChip, Button saveButton, BindingWrapper tagsSection,
            MentionBinding inputLayout, ChipWrapper chipsBar, NestedScrollView bottomScroll) {
        this.motionLayout = motionLayout;
        this.ratingChip = ratingChip;
        this.saveButton = saveButton;
        this.tagsSection = tagsSection;
        this.inputLayout = inputLayout;
        this.chipsBar = chipsBar;
        this.bottomScroll = bottomScroll;
    }

    public static FragmentDecimalReviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false, then adding the view by hand, makes the returned
        // view the layout's own root rather than the parent; the MotionLayout cast below needs
        // that root.
        View view = inflater.inflate(R.layout.fragment_decimal_review, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        // The cast holds only if the layout's root element is a MotionLayout; any other root
        // throws ClassCastException here.
        return new FragmentDecimalReviewBinding((MotionLayout) view, view.findViewById(R.id.rating_chip),
                view.findViewById(R.id.save_review), BindingWrapper.bind(view.findViewById(R.id.tags_section)),
                MentionBinding.bind(view.findViewById(R.id.review_scroll)), ChipWrapper.bind(view.findViewById(R.id.chips_bar)),
                view.findViewById(R.id.bottom_scroll));
    }

    @Override
    public View getRoot() {
        return motionLayout;
    }
}
