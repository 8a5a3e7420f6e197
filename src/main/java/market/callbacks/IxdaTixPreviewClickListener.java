/*
 * One click listener class serves two preview buttons, chosen by type: type 0 dismisses the
 * preview, and every other type starts signup on the given activity.
 */
package market.callbacks;

import android.view.View;

import com.soltator.marketsection.activities.IxdaTixPreviewBaseActivity;

public final class IxdaTixPreviewClickListener implements View.OnClickListener {
    public final int type;
    public final IxdaTixPreviewBaseActivity activity;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                activity.dismissPreview();
                return;
            case 1:
                activity.startSignup();
                return;
            // Unknown types fall back to signup, the same as type 1.
            default:
                activity.startSignup();
                return;
        }
    }

    public IxdaTixPreviewClickListener(IxdaTixPreviewBaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
