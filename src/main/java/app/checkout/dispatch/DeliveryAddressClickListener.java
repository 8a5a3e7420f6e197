/*
 * Handles clicks on the delivery address screen, with the mode picking the action. Mode 0 opens
 * the delivery instructions editor, either as a bottom sheet or as a separate activity depending
 * on the merchant's instruction support level. Any other mode checks the form fields and any
 * required instructions, then confirms, completes or saves the shipping address.
 */
package app.checkout.dispatch;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;


import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.DeliveryInstructionsActivityWithBottomSheetBehaviour;

import java.util.Objects;

import app.checkout.AddressFormManager;

public final class DeliveryAddressClickListener implements View.OnClickListener {

    public final int mode;
    public final DeliveryAddressActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                DeliveryAddressActivity activity = this.activity;
                // Support level 1 uses the bottom sheet in place. Any other level starts the
                // instructions activity with the cart id and current text, using request code 1000
                // so the activity can recognise the result.
                if (activity.cart.merchant.shipping_options.deliveryInstructions.support.intValue() == 1) {
                    AddressFormManager.showDeliveryInstructionsSheet(activity, activity.deliveryInstructionsView.getText());
                } else {
                    long cart_id = activity.cart.id;
                    String instructions = activity.deliveryInstructionsView.getText();
                    Intent instructionsActivity = new Intent(activity, DeliveryInstructionsActivityWithBottomSheetBehaviour.class);
                    instructionsActivity.putExtra("ARG_SHOPPING_CART_ID", cart_id);
                    instructionsActivity.putExtra("delivery_instructions_text", instructions);
                    activity.startActivityForResult(instructionsActivity, 1000);
                }
                return;
            }
            default: {
                DeliveryAddressActivity activity = this.activity;
                int requested_flag = 0;
                Objects.requireNonNull(activity);
                AddressFormManager.hideKeyboard(activity);
                boolean has_invalid_fields = activity.addressFormHelper.hasInvalidFields();
                // Each link is null-checked, so when instruction support is absent, instructions
                // are never required.
                if (activity.cart != null && activity.cart.merchant != null && activity.cart.merchant.shipping_options != null && activity.cart.merchant.shipping_options.deliveryInstructions != null && activity.cart.merchant.shipping_options.deliveryInstructions.support != null) {
                    // Level 2 makes instructions mandatory. When the text is empty, the view is
                    // marked with setRubyColor and a scroll to it is posted to the scroll view's
                    // queue, so it runs after the current UI work.
                    if (activity.cart.merchant.shipping_options.deliveryInstructions.support.intValue() == 2 && TextUtils.isEmpty(activity.deliveryInstructionsView.getText())) {
                        requested_flag = 1;
                        activity.deliveryInstructionsView.setRubyColor();
                        activity.scrollView.post(() -> activity.scrollView.smoothScrollTo(0, activity.deliveryInstructionsView.getTop()));
                    }
                }
                // Proceeds only with valid fields and no missing instructions. With a cart, the
                // step is confirmed or completed. Without a cart, an existing shipping address is
                // confirmed without a cart id or saved directly. With neither, nothing happens.
                if (!has_invalid_fields && requested_flag == 0) {
                    if (activity.cart != null) {
                        if (activity.addressFormHelper.mustValidate()) {
                            AddressFormManager.trackCheckoutEvent("Shipping info", "Address Confirmation", activity.cart);
                            activity.addressFormHelper.confirmAddress(activity.cart != null ? Long.valueOf(activity.cart.id) : null, "Shipping info");
                        } else {
                            activity.completeAddress("Shipping info");
                        }
                    } else if (activity.shippingAddress != null) {
                        if (activity.addressFormHelper.mustValidate()) {
                            activity.addressFormHelper.confirmAddress(null, "Shipping info");
                        } else {
                            activity.saveShippingAddress();
                        }
                    }
                }
            }

        }
    }

    public DeliveryAddressClickListener(DeliveryAddressActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
