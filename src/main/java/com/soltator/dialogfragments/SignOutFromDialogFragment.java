/*
 * Maps the arg_type argument to a DialogType by ordinal (a missing value means 0) and shows the
 * Facebook question for FACEBOOK and the Twitter question for any other type. The chosen type is
 * reported back to the host Listener on disconnect, on the cancel button, or when the dialog is
 * cancelled.
 */
package com.soltator.dialogfragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.soltator.settings.SettingsActivity;

import soltator.web.app.R;

/**
 * Asks whether to disconnect a social network: "arg_type" 0 is Facebook, 1 Twitter. The hosting
 * activity is the Listener.
 */
public class SignOutFromDialogFragment extends DialogFragment {

    public interface Listener {
        void onDialogCancelled(SettingsActivity.DialogType type);

        void onDisconnectRequested(SettingsActivity.DialogType type);
    }

    /**
     * Kept as a field so onCancel, which runs later, reports the same type the dialog was built
     * with.
     */
    public SettingsActivity.DialogType type;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An arg_type outside the enum's ordinals throws ArrayIndexOutOfBoundsException.
        type = SettingsActivity.DialogType.values()[requireArguments().getInt("arg_type", 0)];
        final Listener listener = (Listener) requireActivity();
        return new AlertDialog.Builder(requireActivity())
                .setMessage(type == SettingsActivity.DialogType.FACEBOOK ? R.string.disconnect_facebook_question : R.string.disconnect_twitter_question)
                .setPositiveButton(R.string.disconnect, (dialog, which) -> listener.onDisconnectRequested(type))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onDialogCancelled(type))
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ((Listener) requireActivity()).onDialogCancelled(type);
    }
}
