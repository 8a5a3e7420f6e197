package com.soltator.dialogfragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Asked after a high recommendation score: offers to rate the app in the store.
 */
public class ShareRatingDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.rate_the_app_question)
                .setPositiveButton(R.string.rate_the_app, (dialog, which) -> openStorePage())
                .setNegativeButton(R.string.not_now, null)
                .create();
    }

    public void openStorePage() {
        try {
            // The package name comes from the running context, so a build with a different
            // application id opens its own listing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No store app on this device.
        }
    }
}
