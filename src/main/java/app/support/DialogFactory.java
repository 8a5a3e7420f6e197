package app.support;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds the app's simple message dialogs: the message with an OK button.
 */
public class DialogFactory {

    public AlertDialog create(Context context, CharSequence message, boolean cancelable) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(cancelable)
                .create();
    }
}
