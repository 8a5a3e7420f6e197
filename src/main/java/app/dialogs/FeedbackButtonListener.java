/*
 * Handles a button of the checkout feedback dialog for the activity it was built with. The kind
 * fixed at construction decides whether the feedback screen is started before the dialog is
 * dismissed and the activity finishes.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.content.Intent;

import com.soltator.checkout.activities.OrderSummaryActivity;

/**
 * The buttons of the checkout feedback dialog: 0 leaves checkout, 1 opens the feedback sheet
 * first.
 */
public final class FeedbackButtonListener implements DialogInterface.OnClickListener {
    public final OrderSummaryActivity activity;
    public final int kind;

    public FeedbackButtonListener(OrderSummaryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        // Only kind 1 starts the feedback screen; 0 or any other value goes straight to dismissing
        // and finishing. The target is named by a class-name string, so it needs no compile-time
        // reference.
        if (kind == 1) {
            Intent intent = new Intent();
            intent.setClassName(activity, "com.soltator.marketsection.activities.OptionalFeedbackActivityWithBottomSheetBehaviour");
            activity.startActivity(intent);
        }
        dialog.dismiss();
        activity.supportFinishAfterTransition();
    }
}
