package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.checkout.ShippingOptionsActivity;
import com.soltator.checkout.fragments.LocationPickerFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.support.AddressResultHolder;
import testutil.Backend;
import testutil.MainLooper;

/** The review's shipping row opens the shipping options; a pickup-point service opens the picker. */
@RunWith(RobolectricTestRunner.class)
public class PickupPointTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aPickupServiceOpensThePickupPointPicker() throws Exception {
        backend.post("admin/documents/carts/42", "{\"id\": 42, \"merchant_id\": 5, \"shipping_country\": \"fr\", \"valid\": true, \"carrier_service_details\": ["
                + "{\"carrierServiceSystemId\": \"8\", \"service_type\": \"relay\"}, {\"carrierServiceSystemId\": \"7\", \"service_type\": \"home\"}]}");
        CoreApplication.instance.getPreferences().edit().putBoolean("pref_key_is_age_verified", true).apply();
        Intent forCart = new Intent(ApplicationProvider.getApplicationContext(), OrderSummaryIntermediateActivity.class).putExtra("ARG_SHOPPING_CART_ID", 42L);
        Robolectric.buildActivity(OrderSummaryIntermediateActivity.class, forCart).setup();
        MainLooper.idleUntil(() -> AddressResultHolder.getCart(42));
        OrderSummaryActivity review = Robolectric.buildActivity(OrderSummaryActivity.class, forCart.setClass(ApplicationProvider.getApplicationContext(), OrderSummaryActivity.class)).setup().get();

        review.findViewById(R.id.summary_shipping).performClick();
        ShadowActivity.IntentForResult options = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(ShippingOptionsActivity.class.getName(), options.intent.getComponent().getClassName());
        assertEquals(564, options.requestCode);
        ShippingOptionsActivity shipping = Robolectric.buildActivity(ShippingOptionsActivity.class, options.intent).setup().get();
        RecyclerView list = shipping.findViewById(R.id.shipping_options_list);
        ((CheckedTextView) list.getChildAt(1)).performClick();

        Intent picker = shadowOf(shipping).getNextStartedActivityForResult().intent;
        assertEquals(LocationPickerActivity.class.getName(), picker.getComponent().getClassName());
        LocationPickerActivity pickerScreen = Robolectric.buildActivity(LocationPickerActivity.class, picker).setup().get();
        LocationPickerFragment fragment = (LocationPickerFragment) pickerScreen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(5L, fragment.merchantId);
        assertNotNull(pickerScreen.getSupportActionBar());
    }
}
