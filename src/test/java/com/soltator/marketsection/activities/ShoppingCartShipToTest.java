/*
 * Posts an address format for country au whose ship_to names only the zip field, plus a cart
 * shipping there with both a state and a zip. It then opens the cart the way the app does and
 * checks that the ship-to line is built only from the format's fields.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.marketsection.R;
import com.soltator.marketsection.ShoppingCartFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cart.CartNavigator;
import testutil.Backend;
import testutil.MainLooper;

/** The cart shows where it ships: the zip that its country's ship_to names, not the state it does not. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartShipToTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theCartShowsTheDestinationItsCountryShipsBy() throws Exception {
        // ship_to lists only zip, so the cart's NSW state must not appear in the line.
        backend.post("admin/documents/addresses/formats/au", "{\"ship_to\": {\"fields\": [\"zip\"]}}");
        backend.post("admin/documents/carts/82", "{\"id\": 82, \"merchant_id\": 5, \"shipping_country\": \"au\", \"shipping_state\": \"NSW\","
                + " \"shipping_zip\": \"2000\", \"items\": [], \"valid\": true}");
        Context context = ApplicationProvider.getApplicationContext();
        CartNavigator.openCart("Wine Page", context, 82L);
        ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class,
                org.robolectric.Shadows.shadowOf((android.app.Application) context).getNextStartedActivity()).setup().get();

        // Waits until the container holds the fragment, then casts it to the cart fragment whose
        // ship-to view is read.
        ShoppingCartFragment fragment = (ShoppingCartFragment) MainLooper.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        // Zip 2000 is followed by the country shown in upper case, and the state is left out.
        assertEquals("Ships to 2000 AU", fragment.shipToView.getText().toString());
    }
}
