/*
 * Shared stateless listener: while the touched view has focus, it asks the parent not to intercept
 * touches so the focused view keeps the gesture. On ACTION_SCROLL it lets the parent intercept
 * again and consumes the event.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touch events in the focused view, except for scroll events.
 */
public final class DecimalReviewTouchListener implements View.OnTouchListener{
    public static final DecimalReviewTouchListener INSTANCE = new DecimalReviewTouchListener();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.hasFocus()) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_SCROLL:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
            }
        }
        // Returning false leaves every other event to the view's own handling.
        return false;
    }
}
