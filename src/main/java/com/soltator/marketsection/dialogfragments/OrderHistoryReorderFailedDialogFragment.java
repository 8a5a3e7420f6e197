package com.soltator.marketsection.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.e_2;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.soltator.marketsection.activities.OrderHistoryDetailsActivity;

/**
 * Tells the user a reorder failed and offers to open that order's details.
 */
public class OrderHistoryReorderFailedDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The "purchase_id" argument is required. It is captured once here and passed unchanged to
        // the details screen.
        final String purchaseId = getArguments().getString("purchase_id");

        e_2.a_2 builder = new e_2.a_2(getActivity());
        builder.j(com.soltator.marketsection.R.string.order_history_reorder_failed_title);
        builder.d(com.soltator.marketsection.R.string.order_history_reorder_failed_message_overview);
        builder.h(com.soltator.marketsection.R.string.order_history_open_details, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Fragment fragment = OrderHistoryReorderFailedDialogFragment.this;
                String id = purchaseId;
                Intent intent = new Intent(fragment.getActivity(), OrderHistoryDetailsActivity.class);
                intent.putExtra("purchase_id", id);
                // The request starts from the fragment, not the activity, so the result is
                // delivered to this fragment.
                fragment.startActivityForResult(intent, 4554);
            }
        });
        builder.a.n = true;
        Dialog dialog = builder.a();
        return dialog;
    }
}
