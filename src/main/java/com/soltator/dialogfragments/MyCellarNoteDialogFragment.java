/*
 * Prefills an EditText with the arg_note argument and, on OK, passes the raw text, neither trimmed
 * nor null-checked, to the host activity's CellarCallback.onNoteChanged. Cancel reports nothing.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import callbacks.CellarCallback;

/**
 * Edits the note of a cellar record, starting from the "arg_note" argument.
 */
public class MyCellarNoteDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText noteView = new EditText(requireContext());
        // A missing arg_note leaves the field empty, and OK then reports an empty string.
        noteView.setText(requireArguments().getString("arg_note"));
        return new AlertDialog.Builder(requireContext())
                .setView(noteView)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        ((CellarCallback) requireActivity()).onNoteChanged(noteView.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
