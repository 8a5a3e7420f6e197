/*
 * Holds the review text views, so code can reach them without repeated lookups. bind reads them
 * from an inflated view, and getRoot returns the scroll view passed in.
 */
package mention;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import soltator.web.app.R;

/** View binding of the review text part of R.layout.fragment_decimal_review, written by hand. */
public final class MentionBinding implements ViewBinding {
    public final NestedScrollView scrollRoot;
    public final ConstraintLayout constraintLayout;
    public final EditText reviewInput;
    public final TextView charactersLeft;

    public MentionBinding(NestedScrollView scrollRoot, ConstraintLayout constraintLayout, EditText reviewInput, TextView charactersLeft) {
        this.scrollRoot = scrollRoot;
        this.constraintLayout = constraintLayout;
        this.reviewInput = reviewInput;
        this.charactersLeft = charactersLeft;
    }

    /**
     * The given view must itself be the NestedScrollView, or the cast throws ClassCastException.
     * The other three views are found by id beneath it, and an id that is not present leaves its
     * field null.
     */
    public static MentionBinding bind(View view) {
        return new MentionBinding((NestedScrollView) view, view.findViewById(R.id.review_text_layout),
                view.findViewById(R.id.review_input), view.findViewById(R.id.characters_left));
    }

    @Override
    public View getRoot() {
        return scrollRoot;
    }
}
