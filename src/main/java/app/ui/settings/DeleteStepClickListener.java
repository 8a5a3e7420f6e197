package app.ui.settings;

import android.content.DialogInterface;
import android.content.Intent;

import com.soltator.settings.DeleteAccountActivity;
import com.soltator.settings.LogoutActivity;

/**
 * Buttons of the delete-account dialogs: 0 "no", 2 "cancel" and 3 "ok" on an error close the
 * flow; 1 "yes" goes on to typing DELETE; 4 "ok" after the deletion signs out.
 */
public class DeleteStepClickListener implements DialogInterface.OnClickListener {
    public final DeleteAccountActivity activity;
    public final int type;

    public DeleteStepClickListener(DeleteAccountActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 1:
                activity.restartWithStep(DeleteAccountActivity.Step.CONFIRM, null);
                break;
            case 4:
                Intent intent = new Intent(activity, LogoutActivity.class);
                intent.putExtra("EXTRA_INITIATE_SIGN_OUT_FLOW", true);
                activity.startActivity(intent);
                activity.finish();
                break;
            default:
                activity.finish();
        }
    }
}
