/*
 * A DatePickerDialog that passes its listener and start date unchanged to the platform dialog.
 */
package com.soltator.views;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * The date picker of the cellar screens.
 */
public class AppLocaleDatePickerDialog extends DatePickerDialog {

    public AppLocaleDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        // The month is zero-based, as DatePickerDialog expects.
        super(context, listener, year, month, dayOfMonth);
    }
}
