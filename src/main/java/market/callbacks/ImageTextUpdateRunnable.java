/*
 * Swaps a preview activity's image to the given resource and, only when showText is set, its text
 * as well, both through AnimationUtils. All values are fixed at construction, so the runnable can
 * be posted now and run later.
 */
package market.callbacks;

import com.soltator.marketsection.activities.IxdaTixPreviewBaseActivity;
import com.soltator.views.AnimationUtils;

public final class ImageTextUpdateRunnable implements Runnable {
    public final IxdaTixPreviewBaseActivity activity;

    public final int imageResId;
    public final boolean showText;
    public final String text;

    public ImageTextUpdateRunnable(final IxdaTixPreviewBaseActivity activity, final int imageResId, final boolean showText, final String text) {
        this.activity = activity;
        this.imageResId = imageResId;
        this.showText = showText;
        this.text = text;
    }

    @Override
    public final void run() {
        AnimationUtils.changeImage(activity.views.image, imageResId);
        // When showText is false the text view keeps whatever it showed, and the text field is
        // ignored.
        if (showText) {
            AnimationUtils.changeText(activity.views.text, text);
        }
    }
}
