/*
 * Builds a NumberPicker from 0 to the max_bottles argument (100 if absent), preset to 1. On OK it
 * casts the host activity to QuantityChangeListener and passes the picked count; cancel reports
 * nothing.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Picks a bottle count from 0 to the "max_bottles" argument and hands it to the activity.
 */
public class ChangeQuantityDialogFragment extends DialogFragment {

    /**
     * The hosting activity must implement this, or pressing OK throws ClassCastException.
     */
    public interface QuantityChangeListener {
        void onQuantityChanged(int quantity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final NumberPicker picker = new NumberPicker(requireContext());
        picker.setMinValue(0);
        // With no arguments bundle at all, requireArguments throws rather than falling back to
        // 100.
        picker.setMaxValue(requireArguments().getInt("max_bottles", 100));
        picker.setValue(1);
        return new AlertDialog.Builder(requireContext())
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        ((QuantityChangeListener) requireActivity()).onQuantityChanged(picker.getValue()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
