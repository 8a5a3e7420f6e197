package com.soltator.checkout;

import androidx.fragment.app.DialogFragment;

/**
 * The dialog for typing delivery instructions; the screen that opens it gets the text.
 */
public class AddDeliveryInstructionsDialogFragment extends DialogFragment {

    public interface DeliveryInstructionsListener {
        void onDeliveryInstructionsChanged(String deliveryInstruction);
    }
}
