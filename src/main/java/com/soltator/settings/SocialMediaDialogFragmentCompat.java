/*
 * Shows the social-media preference dialog as a plain list of networks; choosing an item starts
 * that network's activity and dismisses the dialog, and closing the dialog saves nothing.
 */
package com.soltator.settings;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceDialogFragmentCompat;

import soltator.web.app.R;

/**
 * Lists the social networks; picking one opens its connect screen, which disconnects an already
 * connected network instead.
 */
public class SocialMediaDialogFragmentCompat extends PreferenceDialogFragmentCompat {

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        builder.setItems(R.array.social_networks, (dialog, which) -> {
            // Index 0 opens the Facebook screen; every other index opens the Twitter screen.
            Class<?> screen = which == 0 ? ConnectToFacebookActivity.class : ConnectToTwitterActivity.class;
            startActivity(new Intent(requireContext(), screen));
            dialog.dismiss();
        });
        // With no positive button, picking from the list is the dialog's only action.
        builder.setPositiveButton(null, null);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
    }
}
