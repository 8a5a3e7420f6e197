/*
 * Dialog button listener whose behaviour is fixed by an int action: 0 and 1 dismiss the dialog,
 * and any other value cancels it. The button index passed to onClick is ignored. The three shared
 * constants cover codes 0, 1 and 2.
 */
package app.dialogs;

import android.content.DialogInterface;

/**
 * Shared dialog button actions.
 */
public final class DialogButtonClicks implements DialogInterface.OnClickListener {
    public final int action;

    public DialogButtonClicks(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: { // Dismiss
                dialog.dismiss();
                break;
            }
            case 1: { // Dismiss
                dialog.dismiss();
                break;
            }
            // Reached for CANCEL (2) and for any other code; for example, new
            // DialogButtonClicks(7) also cancels.
            default: { // Cancel
                dialog.cancel();
                break;
            }
        }
    }

    public static final DialogButtonClicks DISMISS = new DialogButtonClicks(0);

    public static final DialogButtonClicks DISMISS_AFTER_ACK = new DialogButtonClicks(1);

    public static final DialogButtonClicks CANCEL = new DialogButtonClicks(2);
}
