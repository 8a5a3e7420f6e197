/*
 * Shows two year pickers side by side, both spanning the same range around the start-year
 * argument, one preset to the start year and one to the end year. On OK, onClick puts the two
 * picks in order so the start never exceeds the end, then posts them to the parent fragment
 * manager under RESULT. Cancel posts nothing, so listeners see no result.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Lets the user pick the years in which they plan to drink a wine; OK hands the start and end year to the host
 * (the fragment result RESULT, "start_year" and "end_year").
 */
public class DrinkingWindowDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Listeners register on the parent fragment manager with this key to receive the chosen years.
     */
    public static final String RESULT = "drinking_window";
    public NumberPicker startPicker;
    public NumberPicker endPicker;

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
        LinearLayout years = new LinearLayout(requireContext());
        // Both pickers take the start year as their range base, so they offer identical years.
        startPicker = yearPicker(years, startYear, startYear);
        endPicker = yearPicker(years, startYear, endYear);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.drinking_window)
                .setView(years)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** A picker of the fifty years from ten before the window's start, showing the given year. */
    public NumberPicker yearPicker(LinearLayout parent, int startYear, int year) {
        NumberPicker picker = new NumberPicker(requireContext());
        // For example, startYear 2020 gives a range of 2010 to 2060.
        picker.setMinValue(startYear - 10);
        picker.setMaxValue(startYear + 40);
        picker.setValue(year);
        // A width of 0 with weight 1 gives each of the two pickers an equal share of the row.
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle result = new Bundle();
        // Picks entered in reverse are swapped: start 2030 and end 2025 post 2025 as start_year
        // and 2030 as end_year.
        result.putInt("start_year", Math.min(startPicker.getValue(), endPicker.getValue()));
        result.putInt("end_year", Math.max(startPicker.getValue(), endPicker.getValue()));
        getParentFragmentManager().setFragmentResult(RESULT, result);
    }
}
