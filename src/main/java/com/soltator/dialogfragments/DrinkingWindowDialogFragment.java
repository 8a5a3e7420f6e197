package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Shows the years in which the user plans to drink a wine.
 */
public class DrinkingWindowDialogFragment extends DialogFragment {

    public static DrinkingWindowDialogFragment newInstance(int startYear, int endYear) {
        DrinkingWindowDialogFragment fragment = new DrinkingWindowDialogFragment();
        Bundle args = new Bundle();
        args.putInt("start_year", startYear);
        args.putInt("end_year", endYear);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int startYear = requireArguments().getInt("start_year");
        int endYear = requireArguments().getInt("end_year");
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.drinking_window)
                .setMessage(startYear + " - " + endYear)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
