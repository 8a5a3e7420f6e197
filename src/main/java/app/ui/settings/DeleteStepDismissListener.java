package app.ui.settings;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

/**
 * A delete-account dialog (0 ask, 1 confirm, 2 error) went away: its screen closes with it, except
 * the confirm step, whose delete request is still to answer.
 */
public class DeleteStepDismissListener implements DialogInterface.OnDismissListener {
    public final DeleteAccountActivity activity;
    public final int type;

    public DeleteStepDismissListener(DeleteAccountActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (type != 1) {
            activity.finish();
        }
    }
}
