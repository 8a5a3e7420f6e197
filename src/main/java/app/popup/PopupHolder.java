package app.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A small window shown over a screen (showAtLocation) until tapped outside. */
public class PopupHolder extends PopupWindow {
    public PopupHolder(View content) {
        super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
    }
}
