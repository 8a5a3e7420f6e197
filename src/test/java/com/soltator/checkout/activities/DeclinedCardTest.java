package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.checkout.R;
import com.soltator.retrofit.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import app.support.AddressResultHolder;
import models.AddressFormState;
import testutil.Backend;
import testutil.MainLooper;

/** Billing: a valid card that the card processor declines is shown as declined, and billing stays open. */
@RunWith(RobolectricTestRunner.class)
public class DeclinedCardTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aDeclinedCardIsShown() throws Exception {
        backend.post("admin/documents/carts/43", "{\"id\": 43, \"merchant_id\": 5, \"shipping_country\": \"dk\", \"currency\": \"EUR\", \"valid\": true}");
        backend.post("admin/documents/addresses/formats/dk", "{\"fields\": {\"name\": {\"title\": \"Name\", \"required\": true}},"
                + " \"display_fields\": {\"shipping\": {\"groups\": [{\"fields\": [\"name\"]}]}, \"billing\": {\"groups\": [{\"fields\": [\"name\"]}]}}}");
        AddressResultHolder.saveCart(ApiClient.getInstance().getService().getCart(43).execute().body());
        AddressFormState address = new AddressFormState();
        address.shippingAddress = new HashMap<>();
        address.shippingAddress.put("name", "Ada Lovelace");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BillingAddressActivity.class)
                .putExtra("countryCode", "dk").putExtra("ARG_SHOPPING_CART_ID", 43L).putExtra("ARG_ADDRESS_INTENT_DATA", address);
        BillingAddressActivity billing = Robolectric.buildActivity(BillingAddressActivity.class, intent).setup().get();
        MainLooper.idleUntil(() -> billing.continueContainer.getVisibility() == View.VISIBLE && billing.addressFormHelper != null);

        billing.addressFormHelper.findField("name").setText("Ada Lovelace");
        billing.cardNumberInput.setText("4242424242424242");
        billing.cardExpiryInput.setText("12/40");
        billing.cardCvcInput.setText("123");
        billing.findViewById(R.id.continue_view).performClick();
        ShadowLooper.idleMainLooper();

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(billing.getString(R.string.card_declined), message.getText().toString());
        assertEquals(billing.getString(R.string.invalid), String.valueOf(billing.cardNumberInput.getError()));
        assertFalse(billing.isFinishing());
    }
}
