/*
 * newInstance packs the title, message, both button labels and a question id into the arguments,
 * and onCreateDialog builds the dialog from them. Only the positive button reports back: it casts
 * the host activity to QuestionListener and calls onDeleteConfirmed with the question id, so one
 * host can tell several questions apart. The negative button only dismisses.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A yes/no question. The positive button hands the question id to the activity.
 */
public class QuestionDialogFragment extends DialogFragment {

    /**
     * The int passed is the question id given to newInstance, not a button index.
     */
    public interface QuestionListener {
        void onDeleteConfirmed(int buttonPressed);
    }

    public static QuestionDialogFragment newInstance(String title, String message, String positive, String negative, int questionId) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positive);
        args.putString("negative", negative);
        args.putInt("question_id", questionId);
        QuestionDialogFragment fragment = new QuestionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("positive"), (dialog, which) ->
                        ((QuestionListener) requireActivity()).onDeleteConfirmed(args.getInt("question_id")))
                .setNegativeButton(args.getString("negative"), null)
                .create();
    }
}
