/*
 * One cancel listener serves four activities. Each constructor stores its activity and a kind
 * number, and onCancel switches on that kind to close the matching screen. The retake capture
 * screen acts as if back was pressed. Order summary and upselling finish after their transition,
 * and upselling also logs a "Leave" event. The restore-data screen simply finishes.
 */
package app.callbacks3;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.CaptureCameraActivityForRetake;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.marketsection.activities.UpsellingActivity;
import com.soltator.settings.RestoreDataActivity;

import analytics.Analytics;

public final class DialogCancelHandler
        implements DialogInterface.OnCancelListener {
    public final Object target;
    /**
     * Kind values are 0 for retake capture, 1 for order summary, 2 for upselling and 3 for restore
     * data. Only the constructors set it, so the cast in onCancel matches target.
     */
    public final int kind;

    public DialogCancelHandler(RestoreDataActivity activity) {
        this.kind = 3;
        target = activity;
    }

    public DialogCancelHandler(UpsellingActivity activity) {
        this.kind = 2;
        target = activity;
    }

    public DialogCancelHandler(CaptureCameraActivityForRetake activity) {
        this.kind = 0;
        target = activity;
    }

    public DialogCancelHandler(OrderSummaryActivity activity) {
        this.kind = 1;
        target = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 0: {
                ((CaptureCameraActivityForRetake)target).onBackPressed();
                return;
            }
            case 1: {
                FragmentActivity activity = ((OrderSummaryActivity)target);
                activity.supportFinishAfterTransition();
                return;
            }
            case 2: {
                FragmentActivity activity = ((UpsellingActivity)target);
                activity.supportFinishAfterTransition();
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CART_UPSELL_BAND, "Band type", "Warning dialog", "Action", "Leave");
                return;
            }
            // Kind 3 reaches this default branch.
            default: {
                Activity activity = ((RestoreDataActivity)target);
                activity.finish();
                return;
            }
        }
    }
}
