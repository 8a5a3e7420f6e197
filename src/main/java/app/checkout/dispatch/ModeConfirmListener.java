/*
 * Confirm-dialog listener selected by an integer mode, with shared ONE and ZERO instances;
 * onConfirm takes no action for any mode, so both instances behave the same.
 */
package app.checkout.dispatch;

import app.dialogs.ConfirmDialog;

public final class ModeConfirmListener implements ConfirmDialog.ConfirmListener {

    public final int mode;
    public final static ModeConfirmListener ONE = new ModeConfirmListener(1);
    public final static ModeConfirmListener ZERO = new ModeConfirmListener(0);

    public ModeConfirmListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onConfirm(boolean accepted, String firstValue, String secondValue) {
        switch (this.mode) {
            case 0:
                return;
            default:
        }
    }
}
