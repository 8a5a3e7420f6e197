package ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Removes a blur overlay laid onto a screen while a popup was shown.
 */
public class ImageBlurHelper {

    public static final String OVERLAY_TAG = "blur_overlay";

    public static void apply(ViewGroup root) {
        View overlay = root.findViewWithTag(OVERLAY_TAG);
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }
}
