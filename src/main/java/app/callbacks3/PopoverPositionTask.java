/*
 * Runnable that places a translation popover's arrow and scroll view around an anchor, using the
 * anchor top, screen metrics, arrow view and its layout params, left offset and arrow height
 * captured at construction. When run it flips the layout by which half of the screen the anchor is
 * in. It makes the root view visible only after positioning, so the popover never shows unplaced.
 */
package app.callbacks3;

import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.soltator.activities.TranslationActivity;

import soltator.web.app.R;

public final class PopoverPositionTask implements Runnable {
    public final TranslationActivity activity;
    public final int anchorTop;
    public final DisplayMetrics displayMetrics;
    public final ImageView arrowView;
    public final ScrollView scrollView;
    public final RelativeLayout.LayoutParams arrowLayoutParams;
    public final int arrowLeft;
    public final int arrowHeight;

    public PopoverPositionTask(TranslationActivity activity, int anchorTop, DisplayMetrics displayMetrics, ImageView arrowView,
            ScrollView scrollView, RelativeLayout.LayoutParams arrowLayoutParams, int arrowLeft, int arrowHeight) {
        this.activity = activity;
        this.anchorTop = anchorTop;
        this.displayMetrics = displayMetrics;
        this.arrowView = arrowView;
        this.scrollView = scrollView;
        this.arrowLayoutParams = arrowLayoutParams;
        this.arrowLeft = arrowLeft;
        this.arrowHeight = arrowHeight;
    }

    @Override
    public final void run() {
        TranslationActivity translationActivity = this.activity;
        int top = this.anchorTop;
        DisplayMetrics displayMetrics = this.displayMetrics;
        ImageView imageView = this.arrowView;
        ScrollView scrollView = this.scrollView;
        RelativeLayout.LayoutParams layoutParams = this.arrowLayoutParams;
        int left = this.arrowLeft;
        int height = this.arrowHeight;
        // Flip the arrow when the anchor lies in the lower half of the screen
        if (top > displayMetrics.heightPixels / 2) {
            // Lower half: the arrow uses the inverted drawable, and the scroll view aligns its
            // bottom with the anchor (rule 8 is RelativeLayout.ALIGN_BOTTOM).
            imageView.setImageResource(R.drawable.popover_arrow_inverted);
            ((RelativeLayout.LayoutParams)scrollView.getLayoutParams()).addRule(8, R.id.anchor);
            ((RelativeLayout.LayoutParams)scrollView.getLayoutParams()).setMargins(0, 0, 0, 4);
            // The arrow goes above the anchor: on a 1920-pixel screen with top 1200 and height 30,
            // the top margin is 1200 - 30 - 12 = 1158.
            layoutParams.setMargins(left, top - height - 12, 0, 0);
        } else {
            ((RelativeLayout.LayoutParams)scrollView.getLayoutParams()).addRule(3, R.id.anchor);
            // The arrow's top margin equals the anchor top, and the bottom margin of -4 lets it
            // overlap the content under it.
            layoutParams.setMargins(left, top, 0, -4);
        }
        // Reassigning the params applies the new margins.
        imageView.setLayoutParams(layoutParams);
        // 0 is View.VISIBLE; the popover appears only now that it is placed.
        translationActivity.findViewById(R.id.root).setVisibility(0);
    }
}
