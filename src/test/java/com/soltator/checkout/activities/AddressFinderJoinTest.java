/*
 * Covers the delivery form's address finder for Norway and country handling under a Turkish
 * default locale. The first test seeds a cart, an address format whose finder URL points at the
 * test backend over a websocket, and one autocomplete result. It then walks the delivery screen,
 * the finder screen, the search, the row tap and the result handed back. The second validates
 * Italy as a shipping country with the Turkish locale set, and the third hands a device-location
 * prefill back to the delivery form under that locale. Each Turkish test restores the previous
 * default locale in finally, so later tests are unaffected.
 */
package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.checkout.R;
import com.soltator.retrofit.ApiClient;

import java.util.HashMap;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.support.AddressResultHolder;
import app.support.Result;
import checkout.viewmodels.AddressFinderViewModel;
import checkout.viewmodels.ValidateShippingLocationCoroutine;
import testutil.Backend;
import testutil.MainLooper;

/** The delivery form's address finder: a typed address is found over the finder socket and fills the form. */
@RunWith(RobolectricTestRunner.class)
public class AddressFinderJoinTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aFoundAddressFillsTheDeliveryForm() throws Exception {
        backend.post("admin/documents/carts/45", "{\"id\": 45, \"merchant_id\": 5, \"shipping_country\": \"no\", \"valid\": true}");
        // replaceFirst on ^http turns http into ws and https into wss, so the finder socket lives
        // on the same host as the test backend.
        backend.post("admin/documents/addresses/formats/no", "{\"fields\": {\"street\": {\"title\": \"Street\"}, \"city\": {\"title\": \"City\"}},"
                + " \"display_fields\": {\"shipping\": {\"groups\": [{\"fields\": [\"street\", \"city\"]}]}},"
                + " \"address_finder\": {\"url\": \"" + backend.baseUrl().replaceFirst("^http", "ws") + "addresses/finder\"}}");
        // One candidate, a45, whose street and city are the values the form must end up with.
        backend.post("admin/documents/addresses/formats/no/autocomplete", "[{\"id\": \"a45\", \"street\": \"Storgata 1\", \"city\": \"Oslo\"}]");
        AddressResultHolder.saveCart(ApiClient.getInstance().getService().getCart(45).execute().body());
        Intent forCart = new Intent(ApplicationProvider.getApplicationContext(), DeliveryAddressActivity.class).putExtra("ARG_SHOPPING_CART_ID", 45L);
        DeliveryAddressActivity delivery = Robolectric.buildActivity(DeliveryAddressActivity.class, forCart).setup().get();
        // The find button only counts once visible; mapping a hidden button to null keeps the wait
        // polling.
        View find = MainLooper.idleUntil(() -> delivery.findViewById(R.id.find_address).getVisibility() == View.VISIBLE ? delivery.findViewById(R.id.find_address) : null);

        find.performClick();
        // Robolectric does not launch the finder itself; its intent is taken from the shadow and
        // used to build the finder screen by hand.
        Intent finderIntent = shadowOf(delivery).getNextStartedActivityForResult().intent;
        AddressFinderActivity finder = Robolectric.buildActivity(AddressFinderActivity.class, finderIntent).setup().get();
        finder.addressSearch.search("storgata", null, null);
        View row = MainLooper.idleUntil(() -> finder.binding.list.getChildAt(0));
        row.performClick();
        MainLooper.idleUntil(finder::isFinishing);

        // The finder's result intent is delivered back by hand, as the system would on return.
        shadowOf(delivery).receiveResult(finderIntent, Activity.RESULT_OK, shadowOf(finder).getResultIntent());
        // The street field may not exist until the result is applied, hence the null check before
        // reading its text.
        MainLooper.idleUntil(() -> delivery.addressFormHelper.findField("street") != null && "Storgata 1".equals(delivery.addressFormHelper.findField("street").getText()));
        assertEquals("Oslo", delivery.addressFormHelper.findField("city").getText());
    }

    @Test
    public void anItalianAddressShipsFromATurkishDevice() throws Exception {
        // The supported countries are keyed by lowercase "it". Under Turkish case rules "IT"
        // lowercases with a dotless i and would not match, which is the case this test covers.
        backend.post("admin/documents/pickup_locations/5/shipping_locations", "{\"country\": {\"entries\": [{\"it\": \"Italy\"}]}, \"state\": {\"entries\": []}}");
        AddressFinderViewModel viewModel = new AddressFinderViewModel();
        Address address = new Address(Locale.ITALY);
        address.setCountryCode("IT");
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            new ValidateShippingLocationCoroutine(5L, "IT", viewModel, address).start();
            Result<?> result = MainLooper.idleUntil(() -> viewModel.getCountrySupport().getValue());
            // The value is a Success whose payload is a Kotlin Pair; only its first element, the
            // support verdict, is checked.
            assertEquals(AddressFinderViewModel.CountrySupport.COUNTRY_SUPPORTED, ((kotlin.Pair<?, ?>) ((Result.Success<?>) result).value).getFirst());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aDeviceAddressFillsTheDeliveryFormOnATurkishDevice() throws Exception {
        backend.post("admin/documents/carts/46", "{\"id\": 46, \"merchant_id\": 5, \"shipping_country\": \"no\", \"valid\": true}");
        // The city field takes a GPS prefill tagged CITY, an uppercase name holding the letter I,
        // which Turkish rules case differently.
        backend.post("admin/documents/addresses/formats/no", "{\"fields\": {\"city\": {\"title\": \"City\", \"external_prefills\": {\"gps_fill_in\": [\"CITY\"]}}},"
                + " \"display_fields\": {\"shipping\": {\"groups\": [{\"fields\": [\"city\"]}]}},"
                + " \"address_finder\": {\"url\": \"" + backend.baseUrl().replaceFirst("^http", "ws") + "addresses/finder\"}}");
        AddressResultHolder.saveCart(ApiClient.getInstance().getService().getCart(46).execute().body());
        Intent forCart = new Intent(ApplicationProvider.getApplicationContext(), DeliveryAddressActivity.class).putExtra("ARG_SHOPPING_CART_ID", 46L);
        DeliveryAddressActivity delivery = Robolectric.buildActivity(DeliveryAddressActivity.class, forCart).setup().get();
        View find = MainLooper.idleUntil(() -> delivery.findViewById(R.id.find_address).getVisibility() == View.VISIBLE ? delivery.findViewById(R.id.find_address) : null);
        find.performClick();
        Intent finderIntent = shadowOf(delivery).getNextStartedActivityForResult().intent;
        HashMap<String, String> values = new HashMap<>();
        values.put("city", "Oslo");
        // The result carries the city value keyed by field name and flags it as coming from the
        // device location.
        Intent picked = new Intent().putExtra("ARG_PREFILL_VALUES", values).putExtra("ARG_PREFILL_FROM_LOCATION", true);
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            shadowOf(delivery).receiveResult(finderIntent, Activity.RESULT_OK, picked);
            MainLooper.idleUntil(() -> "Oslo".equals(delivery.addressFormHelper.findField("city").getText()));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
