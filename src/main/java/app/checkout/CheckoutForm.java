/*
 * Binds a review screen's address, delivery instructions and payment views from a cart, an address
 * format and an AddressFormState. The constructor looks up every child view once from the
 * container; start makes the container visible and calls refresh. cart and addressState are
 * non-final, and refresh reads whatever they hold at that moment. The address text comes from the
 * entered shipping address, with the server prefill as fallback, and a Google Pay option can
 * replace it with the Google Pay address.
 */
package app.checkout;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltator.checkout.R;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.TextInputLayoutWithEditText;

import java.util.Map;

import models.AddressFormState;

import payments.AddressOption;
import payments.GooglePayOption;

/**
 * The delivery and payment block of a review screen: where the order goes, the delivery
 * instructions, how it is paid and the card notice.
 */
public class CheckoutForm {
    public final Activity activity;
    public final String countryCode;
    public final String currencyCode;
    public CartBackend cart;
    public final Long clubId;
    public final AddressFormat addressFormat;
    public final View container;
    public AddressFormState addressState;
    public final String screenName;
    public final boolean editable;

    /**
     * The container must hold each of these ids, because refresh and bind use the views without
     * null checks.
     */
    public final TextInputLayoutWithEditText addressLayout;
    public final TextInputLayoutWithEditText instructionsLayout;
    public final TextInputLayoutWithEditText commentInput;
    public final View deliveryInstructionsLabel;
    public final View deliveryInstructionsInput;
    public final View threeDsInfoView;
    public final TextView paymentView;

    public CheckoutForm(Activity activity, String countryCode, String currencyCode, CartBackend cart, Long clubId, AddressFormat addressFormat,
            View container, AddressFormState addressState, String screenName, boolean editable) {
        this.activity = activity;
        this.countryCode = countryCode;
        this.currencyCode = currencyCode;
        this.cart = cart;
        this.clubId = clubId;
        this.addressFormat = addressFormat;
        this.container = container;
        this.addressState = addressState;
        this.screenName = screenName;
        this.editable = editable;
        addressLayout = container.findViewById(R.id.checkout_address);
        instructionsLayout = container.findViewById(R.id.delivery_instructions);
        // The same view as instructionsLayout, under a second name.
        deliveryInstructionsInput = instructionsLayout;
        deliveryInstructionsLabel = container.findViewById(R.id.delivery_instructions_label);
        commentInput = container.findViewById(R.id.checkout_comment);
        threeDsInfoView = container.findViewById(R.id.three_ds_info);
        paymentView = container.findViewById(R.id.checkout_payment);
    }

    public void start(boolean animate) {
        container.setVisibility(View.VISIBLE);
        refresh(animate);
    }

    public void refresh() {
        refresh(false);
    }

    /** Shows the current address and instructions; the instructions only where the cart takes them. */
    public void refresh(boolean animate) {
        addressLayout.setText(addressText());
        // editable toggles only the text box; the address layout itself stays shown.
        addressLayout.getEditText().setEnabled(editable);
        boolean instructions = cart != null && cart.supportsDeliveryInstructions();
        deliveryInstructionsLabel.setVisibility(instructions ? View.VISIBLE : View.GONE);
        instructionsLayout.setVisibility(instructions ? View.VISIBLE : View.GONE);
        // Text is written only when the state has instructions; null leaves the text that was
        // already there.
        if (addressState != null && addressState.deliveryInstructions != null) {
            instructionsLayout.setText(addressState.deliveryInstructions);
        }
        // bind runs last, so a Google Pay address it writes replaces the address text set above.
        if (addressState != null && addressState.selectedOption != null) {
            bind(addressState.selectedOption);
        }
    }

    /** Shows how the order is paid. */
    public void bind(AddressOption option) {
        paymentView.setText(option.titleRes);
        // Only a GooglePayOption with a non-empty googlePayAddress replaces the address; other
        // options leave what refresh wrote.
        if (option instanceof GooglePayOption && addressState != null && !TextUtils.isEmpty(addressState.googlePayAddress)) {
            addressLayout.setText(addressState.googlePayAddress);
        }
    }

    /** The entered shipping address, else the server's prefill, as one line per value. */
    String addressText() {
        Map<String, String> address = null;
        // An empty entered address counts as none and falls back to the prefill.
        if (addressState != null && addressState.shippingAddress != null && !addressState.shippingAddress.isEmpty()) {
            address = addressState.shippingAddress;
        } else if (addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.shipping != null) {
            address = addressFormat.prefill.shipping.address;
        }
        if (address == null) {
            // With no address from either source, the field shows empty text.
            return "";
        }
        StringBuilder text = new StringBuilder();
        // Keys are ignored and values are joined in the map's iteration order, skipping empty
        // ones: values "Main St 1", "", "Oslo" give "Main St 1\nOslo".
        for (String value : address.values()) {
            if (!TextUtils.isEmpty(value)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(value);
            }
        }
        return text.toString();
    }
}
