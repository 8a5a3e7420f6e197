package market.callbacks;

import com.soltator.marketsection.activities.IxdaTixPreviewBaseActivity;

/**
 * Deferred page switch. run() advances the index by one, so pageIndex 2 calls showPage(pageStart,
 * 3).
 */
public final class PreviewPageRunnable implements Runnable {
    public final IxdaTixPreviewBaseActivity activity;
    public final int pageStart;
    public final int pageIndex;

    public PreviewPageRunnable(final IxdaTixPreviewBaseActivity activity, final int pageStart, final int pageIndex) {
        this.activity = activity;
        this.pageStart = pageStart;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        activity.showPage(pageStart, pageIndex + 1);
    }
}
