/*
 * Builds a two-button alert from the message and callback passed to the constructor. The positive
 * button goes to a DialogClickHandler given this fragment, and the negative button uses the shared
 * CANCEL handler from DialogButtonClicks.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import soltator.web.app.R;

/** Asks the user to confirm; OK runs onConfirm, Cancel only closes the dialog. */
public class ConfirmDialog extends DialogFragment {
    public interface ConfirmListener {
        void onConfirm(boolean accepted, String firstValue, String secondValue);
    }

    public final String message;
    public final Function0<Unit> onConfirm;

    public ConfirmDialog(String message, Function0<Unit> onConfirm) {
        this.message = message;
        this.onConfirm = onConfirm;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached, so the dialog can only be built
        // once the fragment manager has attached it.
        return new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogClickHandler(this))
                .setNegativeButton(R.string.cancel, DialogButtonClicks.CANCEL)
                .create();
    }
}
