/*
 * Seeds cart 71 with a relay service listed before a home one and opens the shipping options
 * screen for it. Tapping the home row must finish the screen with RESULT_OK and store carrier id 7
 * on the cart in the shared holder.
 */
package com.soltator.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.soltator.retrofit.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.support.AddressResultHolder;
import testutil.Backend;
import testutil.MainLooper;

/** The cart's carrier services: picking a home delivery one puts it on the cart. */
@RunWith(RobolectricTestRunner.class)
public class ShippingOptionsActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void pickingAHomeServicePutsItOnTheCart() throws Exception {
        backend.post("admin/documents/carts/71", "{\"id\": 71, \"merchant_id\": 5, \"shipping_country\": \"fr\", \"carrier_service_details\": ["
                + "{\"carrierServiceSystemId\": \"8\", \"service_type\": \"relay\"}, {\"carrierServiceSystemId\": \"7\", \"service_type\": \"home\"}]}");
        // The cart is read back through the app's API client and saved in the holder, the same
        // place the final assertion reads cart 71 from.
        AddressResultHolder.saveCart(ApiClient.getInstance().getService().getCart(71).execute().body());
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShippingOptionsActivity.class).putExtra("ARG_SHOPPING_CART_ID", 71L);
        ShippingOptionsActivity activity = Robolectric.buildActivity(ShippingOptionsActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.shipping_options_list);
        // The home service is second in the posted list yet is expected as the first row, so the
        // screen's ordering, not the JSON order, decides what sits at position 0.
        CheckedTextView home = (CheckedTextView) list.getChildAt(0);
        assertTrue(home.getText().toString().startsWith(activity.getString(R.string.home_delivery)));
        home.performClick();
        MainLooper.idleUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The service id arrives as the string "7" and must end up on the cart as the long 7.
        assertEquals(7L, AddressResultHolder.getCart(71).carrier_service_system_id);
    }
}
