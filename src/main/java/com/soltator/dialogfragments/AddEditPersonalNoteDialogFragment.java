/*
 * When the dialog is built, it loads the user vintage by its id argument and fills an EditText
 * with the current note. On OK it trims the text and stores it on the entity, updates the row and
 * queues a background SyncUserVintageJob for that same object. Cancel leaves both the row and the
 * account untouched.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jobqueue.SyncUserVintageJob;

import app.network2.AnalyticsTracker;
import pj.DaoSession;
import soltator.web.app.R;

/**
 * The dialog that adds or edits a personal note, as the fragment component injects it. The note
 * is kept on the user vintage (argument LOCAL_USER_VINTAGE_ID) and synced to the account.
 */
public class AddEditPersonalNoteDialogFragment extends DialogFragment {
    public AnalyticsTracker analyticsTracker;
    public EditText noteView;

    /**
     * The id goes into the arguments, so it survives the fragment being recreated.
     */
    public static AddEditPersonalNoteDialogFragment newInstance(long localUserVintageId) {
        AddEditPersonalNoteDialogFragment fragment = new AddEditPersonalNoteDialogFragment();
        Bundle args = new Bundle();
        args.putLong("LOCAL_USER_VINTAGE_ID", localUserVintageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without newInstance.
        UserVintage userVintage = DaoSession.getUserVintageDao().load(requireArguments().getLong("LOCAL_USER_VINTAGE_ID"));
        noteView = new EditText(requireContext());
        noteView.setText(userVintage.getPersonal_note());
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.personal_note)
                .setView(noteView)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String note = noteView.getText().toString().trim();
                    // A note that is empty or only whitespace is stored as null rather than as an
                    // empty string.
                    userVintage.setPersonal_note(note.isEmpty() ? null : note);
                    // The row is updated before the sync job is queued with the same object.
                    userVintage.update();
                    CoreApplication.jobManager.addJobInBackground(new SyncUserVintageJob(userVintage));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
