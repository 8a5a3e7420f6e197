/*
 * Click handler that closes the given report-submitted activity through
 * supportFinishAfterTransition, letting its exit transition play first. The stored type picks a
 * switch branch, but both branches make that same call, so every value behaves alike.
 */
package market.callbacks;

import android.view.View;

import com.soltator.marketsection.activities.ReportSubmittedActivityWithBottomSheetBehaviour;

public final class ActivityFinishClickListener implements View.OnClickListener {
    public final int type;

    public final ReportSubmittedActivityWithBottomSheetBehaviour activity;

    public ActivityFinishClickListener(ReportSubmittedActivityWithBottomSheetBehaviour activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.activity.supportFinishAfterTransition();
                break;
            default:
                this.activity.supportFinishAfterTransition();
                break;
        }
    }
}
