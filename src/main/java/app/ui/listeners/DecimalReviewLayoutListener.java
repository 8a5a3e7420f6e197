/*
 * On each global layout pass, sets the review input's height to the scroll root's height minus the
 * bottom scroll view's height minus the input's top margin. It writes that value as both the
 * height and the maximum height of the input's constraint. All sizes come from the fragment's
 * binding, so they are only meaningful once those views have been measured.
 */
package app.ui.listeners;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;

import com.soltator.fragments.DecimalReviewFragment;

/**
 * Sizes the review text field to the height left over in the layout.
 */
public final class DecimalReviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    public final DecimalReviewFragment fragment;

    public DecimalReviewLayoutListener(DecimalReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        int parentHeight = ((NestedScrollView) fragment.binding.inputLayout.scrollRoot).getHeight();
        NestedScrollView scrollView = fragment.binding.bottomScroll;
        int searchHeight = scrollView.getHeight();
        EditText searchView = ((EditText) fragment.binding.inputLayout.reviewInput);
        ViewGroup.LayoutParams layoutParams = searchView.getLayoutParams();
        // Stays 0 when the input's layout params carry no margins.
        int searchBottomMargin = 0;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            searchBottomMargin = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
        }
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning the current constraints first means applying the set changes only the input's
        // height values.
        constraintSet.clone(((ConstraintLayout) fragment.binding.inputLayout.constraintLayout));
        // With a 1200 px root, a 300 px bottom scroll and a 24 px margin, the input gets 876 px.
        int editTextHeight = parentHeight - searchHeight - searchBottomMargin;
        constraintSet.getConstraint(((EditText) fragment.binding.inputLayout.reviewInput).getId()).layout.mHeight = editTextHeight;
        // Setting heightMax to the same value keeps the field from growing past the leftover
        // space.
        constraintSet.getConstraint(((EditText) fragment.binding.inputLayout.reviewInput).getId()).layout.heightMax = editTextHeight;
        constraintSet.applyTo(((ConstraintLayout) fragment.binding.inputLayout.constraintLayout));
    }
}
