/*
 * Handles clicks on the billing screen, with one class serving three buttons chosen by the mode
 * given at construction. Mode 0 validates any visible card entry and the billing form, then
 * completes the step either directly or after address confirmation. Mode 1 starts card scanning
 * once camera permission is held. Any other mode swaps the read-only card summary for the editable
 * card inputs.
 */
package app.checkout.dispatch;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.stripe.android.model.Card;
import com.soltator.checkout.R;
import com.soltator.checkout.activities.BillingAddressActivity;

import java.util.Objects;

import app.dialogs.DialogClickHandler;
import app.checkout.AddressFormManager;
import payments.CardFactory;

public final class BillingClickListener implements View.OnClickListener {

    /**
     * 0 is the continue action, 1 is card scanning, and every other value switches to card
     * editing.
     */
    public final int mode;
    public final BillingAddressActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                BillingAddressActivity activity = this.activity;
                Objects.requireNonNull(activity);
                int has_error = 0;
                AddressFormManager.hideKeyboard(activity);
                // Card fields are checked only while card entry is shown; a read-only card leaves
                // has_error at 0.
                if (activity.isCreditCardEntryVisible()) {
                    String card_number = TextInputUtils.readText(activity.cardNumberInput);
                    String expiry_date = TextInputUtils.readText(activity.cardExpiryInput);
                    String cvc = TextInputUtils.readText(activity.cardCvcInput);
                    // The card is built before the empty checks, so it exists even for empty
                    // input; its validators run only on fields that are not empty.
                    Card stripe_card = CardFactory.createCard(card_number, expiry_date, cvc);
                    // Each of the three fields is checked without returning early, so all card
                    // errors appear at once. An empty field gets the required message; otherwise a
                    // failed Stripe check gets the invalid message.
                    if (TextUtils.isEmpty(card_number)) {
                        has_error = 1;
                        AddressFormManager.showFieldErrorWithIcon(activity.getBaseContext(), activity.cardNumberInput, activity.getString(R.string.required), R.drawable.ic_payment_card_error);
                    } else if (!stripe_card.validateNumber()) {
                        has_error = 1;
                        AddressFormManager.showFieldErrorWithIcon(activity.getBaseContext(), activity.cardNumberInput, activity.getString(R.string.invalid), R.drawable.ic_payment_card_error);
                    }
                    if (TextUtils.isEmpty(expiry_date)) {
                        has_error = 1;
                        AddressFormManager.showFieldError(activity.getBaseContext(), activity.cardExpiryInput, activity.getString(R.string.required));
                    } else if (!stripe_card.validateExpiryDate()) {
                        has_error = 1;
                        AddressFormManager.showFieldError(activity.getBaseContext(), activity.cardExpiryInput, activity.getString(R.string.invalid));
                    }
                    if (TextUtils.isEmpty(cvc)) {
                        has_error = 1;
                        AddressFormManager.showFieldErrorWithIcon(activity.getBaseContext(), activity.cardCvcInput, activity.getString(R.string.required), R.drawable.ic_payment_cvc);
                    } else if (!stripe_card.validateCVC()) {
                        has_error = 1;
                        AddressFormManager.showFieldErrorWithIcon(activity.getBaseContext(), activity.cardCvcInput, activity.getString(R.string.invalid), R.drawable.ic_payment_cvc);
                    }
                }
                // With the switch checked, the billing form is not validated at all, and only card
                // errors can block completion.
                if (activity.sameAsDeliveryAddressSwitch.isChecked()) {
                    if (has_error == 0) {
                        activity.completeAddress("Billing info");
                    }
                } else if (activity.addressFormHelper.hasInvalidFields() || has_error != 0) {
                    // Invalid input: do not continue.
                } else if (((activity.addressFormHelper.addressFormat != null) && (activity.addressFormHelper.addressFormat.display_fields != null) && (activity.addressFormHelper.addressFormat.display_fields.billing != null) && activity.addressFormHelper.addressFormat.display_fields.billing.must_validate)) {
                    // Reached only when the billing display fields require validation. The
                    // confirmation step is tracked, then confirmAddress runs with the cart id, or
                    // with null when there is no cart.
                    AddressFormManager.trackCheckoutEvent("Billing info", "Address Confirmation", activity.cart);
                    activity.addressFormHelper.confirmAddress(activity.cart != null ? Long.valueOf(activity.cart.id) : null, "Billing info");
                } else {
                    // No validation is required, so the step completes straight away.
                    activity.completeAddress("Billing info");
                }
                return;
            }
            case 1: {
                BillingAddressActivity activity = this.activity;
                Objects.requireNonNull(activity);
                // 0 is PackageManager.PERMISSION_GRANTED, so scanning starts at once when camera
                // access is already held.
                if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == 0) {
                    activity.startCardScan();
                } else {
                    // After an earlier denial, the rationale dialog is shown first, and its
                    // positive button hands off to DialogClickHandler instead of requesting
                    // permission here.
                    if (activity.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(R.string.feed_permission_rationale_camera);
                        builder.setPositiveButton(R.string.enable_permissions, new DialogClickHandler(activity));
                        builder.show();
                    } else {
                        // Request code 1 identifies this request when the result comes back to the
                        // activity's onRequestPermissionsResult.
                        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 1);
                    }
                }
                return;
            }
            default: {
                BillingAddressActivity activity = this.activity;
                // 0 and 8 are View.VISIBLE and View.GONE, so the editable card inputs replace the
                // read-only card summary.
                activity.inputCreditCardContainer.setVisibility(0);
                activity.readOnlyCreditCardContainer.setVisibility(8);
                return;
            }

        }
    }

    public BillingClickListener(BillingAddressActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
