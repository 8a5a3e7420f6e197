/*
 * Runnable that, when run, reports a failure to an OrderSummaryCallback with the stored detail and
 * a fixed message picked by mode: 0 reports that fetching ship-to failed, any other value that the
 * cart update failed.
 */
package app.support;

import com.soltator.checkout.activities.OrderSummaryActivity;

public final class FailureCallbackRunnable implements Runnable {
    public final int mode;
    public final AddressResultHolder.OrderSummaryCallback callback;
    public final String detail;

    /**
     * callback must be non-null, since run calls it without a check.
     */
    public FailureCallbackRunnable(final AddressResultHolder.OrderSummaryCallback callback, final String detail, final int mode) {
        this.mode = mode;
        this.callback = callback;
        this.detail = detail;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Any mode other than 0 reports a cart update failure.
            default: {
                final AddressResultHolder.OrderSummaryCallback callback = this.callback;
                final String detail = this.detail;
                callback.onFailure("update cart failed", detail);
                return;
            }
            case 0: {
                final AddressResultHolder.OrderSummaryCallback callback = this.callback;
                final String detail = this.detail;
                callback.onFailure("fetch ship to failed", detail);
                return;
            }
        }
    }
}
