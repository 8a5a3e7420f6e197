package app.support;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.RegisterActivity;

import app.callbacks3.AppUtils;
import soltator.web.app.R;

/**
 * Runs an action that needs an account: a signed-in user goes straight on, anyone else is asked to
 * sign up first.
 */
public final class DialogHelper {

    /** The action run once the user may go on. */
    public interface Listener {
        void onSuccess();
    }

    public interface OnSuccessListener extends Listener {
    }

    public static void show(Context context, Listener listener) {
        if (AppUtils.checkAccess()) {
            listener.onSuccess();
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.sign_up)
                .setPositiveButton(R.string.sign_up, (dialog, which) -> context.startActivity(new Intent(context, RegisterActivity.class)))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
