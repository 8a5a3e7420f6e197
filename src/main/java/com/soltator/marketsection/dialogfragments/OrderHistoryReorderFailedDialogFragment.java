/*
 * Shows a cancelable alert telling the user a reorder failed. Its single button opens the order
 * details screen for the purchase id passed in the `purchase_id` argument.
 */
package com.soltator.marketsection.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.soltator.marketsection.activities.OrderHistoryDetailsActivity;

public class OrderHistoryReorderFailedDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set with a `purchase_id` entry. Without any arguments,
        // `getArguments()` returns null and this line throws.
        final String purchaseId = getArguments().getString("purchase_id");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(com.soltator.marketsection.R.string.order_history_reorder_failed_title);
        builder.setMessage(com.soltator.marketsection.R.string.order_history_reorder_failed_message_overview);
        builder.setPositiveButton(com.soltator.marketsection.R.string.order_history_open_details, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Fragment fragment = OrderHistoryReorderFailedDialogFragment.this;
                String id = purchaseId;
                Intent intent = new Intent(fragment.getActivity(), OrderHistoryDetailsActivity.class);
                intent.putExtra("purchase_id", id);
                // Started from the fragment rather than the activity, so the result is delivered
                // to this fragment's onActivityResult under request code 4554.
                fragment.startActivityForResult(intent, 4554);
            }
        });
        // There is no negative button; back or an outside tap dismisses the dialog through
        // cancellation.
        builder.setCancelable(true);
        Dialog dialog = builder.create();
        return dialog;
    }
}
