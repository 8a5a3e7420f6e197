/*
 * Dismisses the popup on any touch it receives and returns true, which consumes the event so the
 * touched view handles none of it.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the popup on any touch.
 */
public class PopupTouchInterceptor implements View.OnTouchListener {
    public final PopupWindow popupWindow;

    public PopupTouchInterceptor(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        popupWindow.dismiss();
        return true;
    }
}
