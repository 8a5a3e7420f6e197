/*
 * Offers a single checkbox for also disconnecting Google; its state is held in disconnectGoogle
 * and passed to onSignOutConfirmed when the user signs out. The cancel button, and a cancel by
 * back press or outside tap, both call onSignOutCancelled on the host activity.
 */
package com.soltator.dialogfragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Confirms signing out, optionally disconnecting Google as well. The hosting activity is the
 * Listener.
 */
public class SignOutDialogFragment extends DialogFragment {

    public interface Listener {
        void onSignOutCancelled();

        void onSignOutConfirmed(boolean disconnectGooglePlus);
    }

    /**
     * Starts false to match the unchecked box; the checkbox listener keeps it current.
     */
    public boolean disconnectGoogle = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Listener listener = (Listener) requireActivity();
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.sign_out_question)
                .setMultiChoiceItems(new CharSequence[]{getString(R.string.disconnect_google)}, new boolean[]{false},
                        (dialog, which, isChecked) -> disconnectGoogle = isChecked)
                .setPositiveButton(R.string.sign_out, (dialog, which) -> listener.onSignOutConfirmed(disconnectGoogle))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onSignOutCancelled())
                .create();
    }

    /**
     * A button press dismisses rather than cancels, so this covers back presses and outside taps
     * and does not duplicate the cancel button's callback.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ((Listener) requireActivity()).onSignOutCancelled();
    }
}
