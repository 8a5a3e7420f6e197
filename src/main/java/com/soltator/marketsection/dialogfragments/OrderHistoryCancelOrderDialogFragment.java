/*
 * Builds an AlertDialog whose Yes button passes the purchase id from the fragment arguments to the
 * host activity's cancelOrder, and whose No button only closes the dialog. The host must implement
 * Listener, because the click casts requireActivity() to it, and the fragment must be created with
 * arguments, because getArguments() is used directly.
 */
package com.soltator.marketsection.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.marketsection.R;

/**
 * Asks before cancelling the order in the "purchase_id" argument; the host activity, a Listener,
 * cancels it.
 */
public class OrderHistoryCancelOrderDialogFragment extends DialogFragment {

    public interface Listener {
        void cancelOrder(String purchaseId);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String purchaseId = getArguments().getString("purchase_id");
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.order_history_cancel_order_title)
                .setMessage(R.string.order_history_cancel_order_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Listener) requireActivity()).cancelOrder(purchaseId);
                    }
                })
                .setNegativeButton(R.string.no, null)
                .create();
    }
}
