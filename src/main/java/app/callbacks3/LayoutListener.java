package app.callbacks3;

import android.view.View;
import android.view.ViewTreeObserver;

import com.soltator.activities.AddPlaceActivity;

/**
 * Keeps AddPlaceActivity.keyboardShown: the keyboard counts as shown while the content view is more
 * than a quarter shorter than the window.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AddPlaceActivity activity;
    public final View content;

    public LayoutListener(AddPlaceActivity activity, View content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onGlobalLayout() {
        int windowHeight = content.getRootView().getHeight();
        activity.keyboardShown = windowHeight - content.getHeight() > windowHeight / 4;
    }
}
