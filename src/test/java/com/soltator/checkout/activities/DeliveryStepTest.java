package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.CoreApplication;
import com.soltator.checkout.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.support.AddressResultHolder;
import models.AddressFormState;
import testutil.Backend;
import testutil.MainLooper;

/**
 * Continue on the order review: the delivery address form from the server's format, its check on
 * the confirmation screen, then billing with that address.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryStepTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void continueLeadsThroughTheDeliveryAddressToBilling() throws Exception {
        backend.post("admin/documents/carts/41", "{\"id\": 41, \"merchant_id\": 5, \"shipping_country\": \"dk\", \"valid\": true}");
        backend.post("admin/documents/addresses/formats/dk", "{\"fields\": {\"name\": {\"title\": \"Name\", \"required\": true},"
                + " \"zip\": {\"title\": \"Zip\", \"required\": true, \"mask\": \"0000\"}},"
                + " \"display_fields\": {\"shipping\": {\"groups\": [{\"fields\": [\"name\", \"zip\"]}], \"must_validate\": true},"
                + " \"billing\": {\"groups\": [{\"fields\": [\"name\", \"zip\"]}]}}}");
        CoreApplication.instance.getPreferences().edit().putBoolean("pref_key_is_age_verified", true).apply();
        Intent forCart = new Intent(ApplicationProvider.getApplicationContext(), OrderSummaryIntermediateActivity.class).putExtra("ARG_SHOPPING_CART_ID", 41L);
        Robolectric.buildActivity(OrderSummaryIntermediateActivity.class, forCart).setup();
        MainLooper.idleUntil(() -> AddressResultHolder.getCart(41));
        OrderSummaryActivity review = Robolectric.buildActivity(OrderSummaryActivity.class, forCart.setClass(ApplicationProvider.getApplicationContext(), OrderSummaryActivity.class)).setup().get();
        android.widget.CheckBox agree = review.findViewById(R.id.i_agree);
        if (agree != null) agree.setChecked(true);

        review.continueButton.performClick();
        ShadowActivity.IntentForResult step = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(DeliveryIntermediateActivity.class.getName(), step.intent.getComponent().getClassName());
        ActivityController<DeliveryIntermediateActivity> intermediate = Robolectric.buildActivity(DeliveryIntermediateActivity.class, step.intent).setup();
        ShadowActivity.IntentForResult form = shadowOf(intermediate.get()).getNextStartedActivityForResult();
        DeliveryAddressActivity delivery = Robolectric.buildActivity(DeliveryAddressActivity.class, form.intent).setup().get();
        MainLooper.idleUntil(() -> delivery.continueContainer.getVisibility() == View.VISIBLE);

        delivery.addressFormHelper.findField("name").setText("Ada Lovelace");
        delivery.addressFormHelper.findField("zip").setText("123");
        delivery.findViewById(R.id.continue_button).performClick();
        Intent confirm = shadowOf(delivery).getNextStartedActivityForResult().intent;
        assertEquals(ConfirmAddressActivity.class.getName(), confirm.getComponent().getClassName());
        assertTrue(confirm.getStringExtra("ARG_VALIDATE_FIELD_ERROR_LIST").contains("\"field\":\"zip\""));

        shadowOf(delivery).receiveResult(confirm, Activity.RESULT_OK, null);
        assertTrue(delivery.isFinishing());
        Intent address = shadowOf(delivery).getResultIntent();
        shadowOf(intermediate.get()).receiveResult(form.intent, Activity.RESULT_OK, address);
        Intent billing = shadowOf(intermediate.get()).getNextStartedActivityForResult().intent;
        assertEquals(BillingAddressActivity.class.getName(), billing.getComponent().getClassName());
        AddressFormState state = (AddressFormState) billing.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
        assertEquals("123", state.shippingAddress.get("zip"));
    }
}
