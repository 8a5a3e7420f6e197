/*
 * Layout listener that shows ReviewActivity's bottom bar only while the visible window frame ends
 * above the captured height. On each layout pass it refills the shared Rect and compares the
 * result with the height and bottom inset.
 */
package app.callbacks3;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.soltator.activities.ReviewActivity;

public final class ReviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Rect frame;
    public final ReviewActivity.LayoutListener parent;
    public final int visibleHeight;

    public ReviewLayoutListener(ReviewActivity.LayoutListener layoutListener, Rect rect, int i) {
        this.parent = layoutListener;
        this.frame = rect;
        this.visibleHeight = i;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        ReviewActivity.LayoutListener layoutListener = this.parent;
        Rect rect = this.frame;
        int i = this.visibleHeight;
        // While the toggle is checked, the bar's visibility is left unchanged.
        if (!layoutListener.reviewActivity.toggle.isChecked()) {
            // The gap is visibleHeight minus frame.bottom minus bottomInset. For example, with
            // height 2000, bottom 2000 and inset 0, the gap is 0 and the bar becomes GONE (8);
            // with bottom 1200, the gap is 800 and the bar becomes VISIBLE (0).
            layoutListener.reviewActivity.rootView.getWindowVisibleDisplayFrame(rect);
            androidx.collection.LongSparseArray<String> stringCache = ReviewActivity.stringCache;
            // The bar is shown only while part of the window is covered
            layoutListener.reviewActivity.bottomBar.setVisibility((i - rect.bottom) - layoutListener.reviewActivity.bottomInset == 0 ? 8 : 0);
        }
    }
}
