/*
 * Drives a pickup-point checkout through Robolectric against a test backend. It seeds one pickup
 * point for merchant 5, a fixed device location, and a cart with a relay and a home carrier
 * service. It then walks the review screen, the shipping options and the location picker.
 * Robolectric only records each started intent, so the test builds each screen itself and must
 * follow the order in which intents were started. The picker's result is handed back to the
 * shipping screen by hand. After that, the cart held in AddressResultHolder must carry the chosen
 * point and relay service, and a submitted order must store the point's name.
 */
package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.checkout.ShippingOptionsActivity;
import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.jsonModels.PurchaseOrderBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

import app.support.AddressResultHolder;
import testutil.Backend;
import testutil.MainLooper;

/**
 * The review's shipping row opens the shipping options; a pickup-point service opens the picker, which shows
 * the shop's pickup points around the device's location; the one picked is the cart's and the order's.
 */
@RunWith(RobolectricTestRunner.class)
public class PickupPointTest {
    /**
     * The rule gives both the seeding posts and the app's own requests the same backend, so the
     * documents posted here are what the screens load.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aPickupPointIsPickedAndReachesTheOrder() throws Exception {
        backend.signUp("relay13@example.com", "secret1");
        backend.signIn("relay13@example.com", "secret1");
        // One point, id 3, lies a few hundred metres north-east of the device fix set below: 0.003
        // degrees of latitude and 0.009 of longitude away. That puts it where the picker's map
        // moves, and its id and name are checked later.
        backend.post("admin/documents/merchants/5/pickup_locations", "[{\"id\": 3, \"name\": \"Relais Bastille\", \"hours\": \"9-19\","
                + " \"location\": {\"latitude\": 48.853, \"longitude\": 2.369}, \"address\": {\"street\": \"2 rue de la Roquette\"}}]");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.85);
        here.setLongitude(2.36);
        // The shadow LocationManager answers this fix as the last known GPS location. Granting
        // fine location on the next line lets the app read it without a permission prompt.
        shadowOf((LocationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Cart 42 lists two carrier services, the relay one with id 8 first and the home one with
        // id 7 second; after the pick the cart is expected to hold service 8.
        backend.post("admin/documents/carts/42", "{\"id\": 42, \"merchant_id\": 5, \"shipping_country\": \"fr\", \"valid\": true, \"carrier_service_details\": ["
                + "{\"carrierServiceSystemId\": \"8\", \"service_type\": \"relay\"}, {\"carrierServiceSystemId\": \"7\", \"service_type\": \"home\"}]}");
        // The preference is stored before any checkout screen is built, so those screens see it
        // from their first start.
        CoreApplication.instance.getPreferences().edit().putBoolean("pref_key_is_age_verified", true).apply();
        Intent forCart = new Intent(ApplicationProvider.getApplicationContext(), OrderSummaryIntermediateActivity.class).putExtra("ARG_SHOPPING_CART_ID", 42L);
        // The intermediate screen loads the cart. Waiting until AddressResultHolder holds cart 42
        // lets the review screen find it. The review screen is built from the same intent object,
        // whose class setClass changes in place.
        Robolectric.buildActivity(OrderSummaryIntermediateActivity.class, forCart).setup();
        MainLooper.idleUntil(() -> AddressResultHolder.getCart(42));
        OrderSummaryActivity review = Robolectric.buildActivity(OrderSummaryActivity.class, forCart.setClass(ApplicationProvider.getApplicationContext(), OrderSummaryActivity.class)).setup().get();

        review.findViewById(R.id.summary_shipping).performClick();
        // Nothing is launched: the shadow records the intent and its request code, and the test
        // builds ShippingOptionsActivity from that intent itself.
        ShadowActivity.IntentForResult options = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(ShippingOptionsActivity.class.getName(), options.intent.getComponent().getClassName());
        assertEquals(564, options.requestCode);
        ShippingOptionsActivity shipping = Robolectric.buildActivity(ShippingOptionsActivity.class, options.intent).setup().get();
        RecyclerView list = shipping.findViewById(R.id.shipping_options_list);
        ((CheckedTextView) list.getChildAt(1)).performClick();

        // Clicking the second option row must start the picker for a result. The picker's fragment
        // must carry merchant 5, the cart's merchant.
        Intent picker = shadowOf(shipping).getNextStartedActivityForResult().intent;
        assertEquals(LocationPickerActivity.class.getName(), picker.getComponent().getClassName());
        LocationPickerActivity pickerScreen = Robolectric.buildActivity(LocationPickerActivity.class, picker).setup().get();
        LocationPickerFragment fragment = (LocationPickerFragment) pickerScreen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(5L, fragment.merchantId);
        assertNotNull(pickerScreen.getSupportActionBar());

        // The map is ready, moves to the device's location and loads the shop's points there: one card each.
        MainLooper.idleUntil(() -> pickerScreen.findViewById(R.id.deliver_here));
        assertEquals("Relais Bastille", ((TextView) pickerScreen.findViewById(R.id.name)).getText().toString());
        pickerScreen.findViewById(R.id.deliver_here).performClick();
        // The picker's result code and data are passed to the shipping screen by hand, since these
        // separately built activities never deliver results to each other. The wait that follows
        // lets the cart take on the point's details.
        shadowOf(shipping).receiveResult(picker, shadowOf(pickerScreen).getResultCode(), shadowOf(pickerScreen).getResultIntent());
        MainLooper.idleUntil(() -> AddressResultHolder.getCart(42).pickup_location_details);
        assertEquals(3L, AddressResultHolder.getCart(42).pickup_location_id);
        assertEquals(8L, AddressResultHolder.getCart(42).carrier_service_system_id);

        // A minimal order body: a payment source and a shipping part holding only a name, reused
        // as the payment part.
        PurchaseOrderBody order = new PurchaseOrderBody();
        order.payment_source_id = "src_1";
        order.shipping = new PurchaseOrderBody.AddressPart();
        order.shipping.address = new HashMap<>();
        order.shipping.address.put("name", "Ada Lovelace");
        order.payment = order.shipping;
        review.submitOrder(42, order);
        MainLooper.idleUntil(() -> review.purchaseOrderFull);
        // The stored purchase order must contain the point's name, which shows the pick travelled
        // from the cart into the order.
        assertTrue(backend.get("purchase_orders/" + review.purchaseOrderFull.id).contains("Relais Bastille"));
    }
}
