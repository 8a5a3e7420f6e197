/*
 * Reads the provider argument, casts the host activity to MergeListener, and routes the positive
 * button to onMergeAccepted and the negative one to onMergeDeclined. Both callbacks receive that
 * same provider value. The dialog is made non-cancelable, so it closes only through one of its two
 * buttons.
 */
package com.soltator.dialogfragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Offers to merge the account just signed in with the existing one. The provider given to
 * newInstance is handed back to the hosting activity's MergeListener.
 */
public class MergeAccountDialogFragment extends DialogFragment {

    /**
     * Both methods receive the provider passed to newInstance, whatever their parameter names say.
     */
    public interface MergeListener {
        void onMergeAccepted(int resultType);

        void onMergeDeclined(int resultId);
    }

    public static MergeAccountDialogFragment newInstance(int provider) {
        MergeAccountDialogFragment fragment = new MergeAccountDialogFragment();
        Bundle args = new Bundle();
        args.putInt("provider", provider);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int provider = requireArguments().getInt("provider");
        // The cast runs when the dialog is built, so a host that lacks MergeListener fails before
        // it is shown.
        final MergeListener listener = (MergeListener) requireActivity();
        // Back presses and outside taps do not close it, so the user must choose to merge or to
        // keep the accounts separate.
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.merge_accounts_question)
                .setPositiveButton(R.string.merge_accounts, (dialog, which) -> listener.onMergeAccepted(provider))
                .setNegativeButton(R.string.keep_separate, (dialog, which) -> listener.onMergeDeclined(provider))
                .create();
    }
}
