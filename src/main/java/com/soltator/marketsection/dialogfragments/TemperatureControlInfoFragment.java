/*
 * Shows a bottom sheet with temperature control information and a read-more link that opens a help
 * page.
 */
package com.soltator.marketsection.dialogfragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.marketsection.R;

import app.injection.ClickHandler;

import app.support.SupportLauncher;

public class TemperatureControlInfoFragment extends BottomSheetDialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the no-title style and transparent background apply before the dialog
        // is built.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        final View view = View.inflate(getContext(), R.layout.temperature_control_info, null);
        dialog.setContentView(view);
        view.findViewById(R.id.read_more).setOnClickListener(new ClickHandler(2000) {
            @Override
            public void handleClick(View v) {
                // Opens help page id 5 through the hosting activity.
                SupportLauncher.showHelpPageById(getActivity(), 5);
            }
        });
    }
}
