/*
 * A dialog with one EditText prefilled from argument "delivery_instructions_text", which
 * newInstance sets. OK passes the trimmed text to the hosting activity, which must implement
 * DeliveryInstructionsListener. Cancel closes the dialog without a callback.
 */
package com.soltator.checkout;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * The dialog for typing delivery instructions; the screen that opens it gets the text.
 */
public class AddDeliveryInstructionsDialogFragment extends DialogFragment {
    public EditText input;

    public interface DeliveryInstructionsListener {
        void onDeliveryInstructionsChanged(String deliveryInstruction);
    }

    /** The dialog, showing the instructions typed so far. */
    public static AddDeliveryInstructionsDialogFragment newInstance(String deliveryInstruction) {
        AddDeliveryInstructionsDialogFragment fragment = new AddDeliveryInstructionsDialogFragment();
        Bundle args = new Bundle();
        args.putString("delivery_instructions_text", deliveryInstruction);
        // Keeping the text in the arguments lets a re-created dialog prefill it again.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        input = new EditText(requireContext());
        // A null argument leaves the field empty.
        input.setText(requireArguments().getString("delivery_instructions_text"));
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.delivery_instructions)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        ((DeliveryInstructionsListener) requireActivity()).onDeliveryInstructionsChanged(input.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
