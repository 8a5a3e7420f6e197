package com.soltator.dialogfragments;

import androidx.fragment.app.DialogFragment;

import app.network2.AnalyticsTracker;

/**
 * The dialog that adds or edits a personal note, as the fragment component injects it.
 */
public class AddEditPersonalNoteDialogFragment extends DialogFragment {
    public AnalyticsTracker analyticsTracker;
}
