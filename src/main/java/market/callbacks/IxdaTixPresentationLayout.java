/*
 * Smooth scroller whose vertical snap preference is -1, LinearSmoothScroller's SNAP_TO_START, so
 * the target item ends up aligned with the list's top edge.
 */
package market.callbacks;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.soltator.marketsection.activities.IxdaTixPresentationActivity;

public class IxdaTixPresentationLayout extends LinearSmoothScroller {

    public IxdaTixPresentationLayout(final IxdaTixPresentationActivity activity, final Context context) {
        super(context);
    }

    @Override
    public int getVerticalSnapPreference() {
        return -1;
    }
}
