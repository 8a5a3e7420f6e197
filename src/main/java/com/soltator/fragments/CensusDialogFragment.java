package com.soltator.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.CoreApplication;
import com.soltator.models.CensusSegmentConfig;

import java.util.concurrent.TimeUnit;

import app.callbacks3.ActionClickListener2;
import app.wine.detail.ActionClickListener;
import soltator.web.app.R;

/**
 * The census survey invitation: the segment's headline and message, a button that opens the
 * survey and one to be asked later. Arguments: "census segment config" and "group" (the user's
 * survey group).
 */
public class CensusDialogFragment extends DialogFragment {
    public static final int CENSUS_REQUEST = 4711;

    public CensusSegmentConfig config;
    public String userGroup;
    /** How the dialog ended: "open", "later", or "dismissed" when it was closed otherwise. */
    public String state = "dismissed";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (CensusSegmentConfig) requireArguments().getSerializable("census segment config");
        userGroup = requireArguments().getString("group");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(config.headline)
                .setMessage(config.message)
                .setPositiveButton(config.action_button, null)
                .setNegativeButton(R.string.census_later, null)
                .create();
        // The buttons get their own listeners once shown, so the dialog closes only through them.
        dialog.setOnShowListener(shown -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener2(this, requireActivity(), config));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new ActionClickListener(this));
        });
        return dialog;
    }

    /** The survey is not offered again for this many days. */
    public void setDuration(int days) {
        CoreApplication.instance.getPreferences().edit()
                .putLong("census next displayable", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days)).apply();
    }

    public void setState(String state) {
        this.state = state;
    }

    public void dismissWith(String state) {
        setState(state);
    }
}
