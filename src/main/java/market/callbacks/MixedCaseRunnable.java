/*
 * Holds one small UI action for the mixed case screen, chosen by type, so that it can be posted
 * and run later. Types 0 and 3 show the loading indicator, type 1 hides the header overlay and
 * type 2 hides the footer overlay. Types 4 and 5, and any other type, hide the indicator.
 */
package market.callbacks;

import com.soltator.marketsection.activities.MixedCaseActivity;

public final class MixedCaseRunnable implements Runnable {
    public final int type;
    public final MixedCaseActivity activity;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                activity.loadingIndicator.show();
                return;
            case 1:
                activity.headerOverlay.setVisibility(8);
                return;
            case 2:
                activity.footerOverlay.setVisibility(8);
                return;
            case 3:
                activity.loadingIndicator.show();
                return;
            case 4:
                activity.loadingIndicator.hide();
                return;
            case 5:
                activity.loadingIndicator.hide();
                return;
            default:
                activity.loadingIndicator.hide();
                return;
        }
    }

    public MixedCaseRunnable(MixedCaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
