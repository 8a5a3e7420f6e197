/*
 * Shared stateless confirm-dialog listener whose onConfirm ignores the accepted flag and both
 * values, so a dialog using it has no follow-up.
 */
package app.checkout.dispatch;

import app.dialogs.ConfirmDialog;

public final class NoOpConfirmListener implements ConfirmDialog.ConfirmListener {

    public final static NoOpConfirmListener INSTANCE = new NoOpConfirmListener();

    @Override
    public final void onConfirm(boolean accepted, String firstValue, String secondValue) {
        // Intentionally ignores the result.
    }
}
