/*
 * Handles dialog button clicks on the new profile screen. Mode 0 re-enables the action button, and
 * any other mode sets the toggle back to checked. The dialog and the pressed button are not
 * consulted.
 */
package app.callbacks3;

import android.content.DialogInterface;

import com.soltator.activities.NewProfileActivity;

public final class NewProfileDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final NewProfileActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                this.activity.actionButton.setEnabled(true);
                return;
            default:
                this.activity.toggleButton.setChecked(true);
        }
    }

    public NewProfileDialogClickListener(NewProfileActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
