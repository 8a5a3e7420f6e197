package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import soltator.web.app.R;

/**
 * Asks how to tell a friend about the app: by email, by text message or on Twitter. The host
 * activity does the sharing.
 */
public class TellAFriendDialogFragment extends DialogFragment {

    /** Implemented by the activity showing the dialog. */
    public interface ShareListener {
        void shareByEmail();

        void shareBySms();

        void shareToTwitter();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ShareListener listener = (ShareListener) requireActivity();
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.tell_a_friend)
                .setItems(new CharSequence[]{getString(R.string.tell_a_friend_email), getString(R.string.tell_a_friend_sms),
                        getString(R.string.tell_a_friend_twitter)}, (dialog, which) -> {
                    if (which == 0) {
                        listener.shareByEmail();
                    } else if (which == 1) {
                        listener.shareBySms();
                    } else {
                        listener.shareToTwitter();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
