/*
 * Builds a message dialog whose positive button opens the default support form through
 * SupportLauncher for the host activity. The negative button only dismisses it and triggers
 * nothing else.
 */
package com.soltator.dialogfragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.support.SupportLauncher;

import soltator.web.app.R;

/**
 * Asked after a low recommendation score: offers to tell support what to improve.
 */
public class HowToImproveDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.how_can_we_improve)
                .setPositiveButton(R.string.send_feedback, (dialog, which) -> SupportLauncher.startDefaultSupportForm(requireActivity()))
                .setNegativeButton(R.string.not_now, null)
                .create();
    }
}
