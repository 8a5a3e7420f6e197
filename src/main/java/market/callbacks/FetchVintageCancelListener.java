/*
 * Dialog cancel listener that sends the owning activity back when its dialog is cancelled,
 * whatever its kind.
 */
package market.callbacks;

import android.content.DialogInterface;

import com.soltator.marketsection.activities.FetchVintageInfoActivity;

public final class FetchVintageCancelListener implements DialogInterface.OnCancelListener {
    /**
     * The 0 branch and the default branch both call onBackPressed, so every kind value behaves the
     * same on cancel.
     */
    public final int kind;
    public final FetchVintageInfoActivity activity;

    public FetchVintageCancelListener(final FetchVintageInfoActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        final FetchVintageInfoActivity activity;
        switch (this.kind) {
            case 0: {
                activity = this.activity;
                activity.onBackPressed();
                return;
            }
            default: {
                activity = this.activity;
                activity.onBackPressed();
                return;
            }
        }
    }
}
