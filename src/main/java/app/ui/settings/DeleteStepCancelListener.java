/*
 * Ends the delete-account flow when a dialog is cancelled, by finishing the screen that showed it.
 */
package app.ui.settings;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

/**
 * A delete-account dialog (0 ask, 1 confirm, 2 error) was cancelled: the flow ends.
 */
public class DeleteStepCancelListener implements DialogInterface.OnCancelListener {
    public final DeleteAccountActivity activity;
    public final int type;

    public DeleteStepCancelListener(DeleteAccountActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs for every step type, so cancelling the confirm step also closes the screen.
        activity.finish();
    }
}
