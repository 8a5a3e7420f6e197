/*
 * Dialog button handler that dismisses the dialog it was clicked in. The three shared instances
 * differ only in kind, and every kind, including any value passed to the public constructor, takes
 * the same dismiss path. The clicked button index is ignored.
 */
package app.callbacks3;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public static final DialogDismissListener MY_CELLAR_DISMISS = new DialogDismissListener(0);
    public static final DialogDismissListener REVIEW_DISMISS = new DialogDismissListener(1);
    public static final DialogDismissListener DEFAULT_DISMISS = new DialogDismissListener(2);
    /**
     * Selects a switch branch, but all of the branches behave the same.
     */
    public final int kind;

    public DialogDismissListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                dialogInterface.dismiss();
                return;
            case 1:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
