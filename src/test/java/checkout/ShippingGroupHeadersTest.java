/*
 * Checks that the shipping options screen sorts a cart's carrier services by service type and
 * exposes header items through its adapter's StickyHeaders interface. The test saves a cart with
 * id 71 through AddressResultHolder and launches ShippingOptionsActivity with that id. It then
 * checks that the list's first item decoration is a StickyHeaderDecoration and reads the header
 * item at each adapter position.
 */
package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;
import com.soltator.checkout.ShippingOptionsActivity;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.market.StickyHeaderDecoration;
import app.market.StickyHeaders;
import app.support.AddressResultHolder;

/** The shipping options list groups its rows by service type under sticky headers. */
@RunWith(RobolectricTestRunner.class)
public class ShippingGroupHeadersTest {
    @Test
    public void rowsOfOneServiceTypeShareTheirSectionHeader() {
        CartBackend cart = new CartBackend();
        cart.id = 71L;
        // The services are deliberately out of order, with two home services around one relay
        // service, so the screen must reorder them before the two home rows can share a section.
        cart.carrier_service_details = new ArrayList<>(Arrays.asList(service("home"), service("relay"), service("home")));
        // The cart is saved before the activity is built because setup runs onCreate, which looks
        // the cart up by the ARG_SHOPPING_CART_ID extra, and that extra must be 71.
        AddressResultHolder.saveCart(cart);
        ShippingOptionsActivity activity = Robolectric.buildActivity(ShippingOptionsActivity.class,
                new Intent().putExtra("ARG_SHOPPING_CART_ID", 71L)).setup().get();

        RecyclerView list = activity.findViewById(R.id.shipping_options_list);
        assertTrue(list.getItemDecorationAt(0) instanceof StickyHeaderDecoration);
        StickyHeaders headers = (StickyHeaders) list.getAdapter();
        // Sorted by type: home, home, relay.
        StickyHeaders.HeaderItem home = headers.getHeaderItem(0);
        // In this data the first row of a section has flags 1 and a height of 2, which matches the
        // two home rows it heads.
        assertEquals(1, home.flags);
        assertEquals(2, home.height);
        StickyHeaders.HeaderItem second = headers.getHeaderItem(1);
        assertEquals(2, second.flags);
        // The second home row has flags 2 and points back to the first row through parent.
        // assertSame checks that it is the very same title object, not merely an equal string.
        assertSame(home.title, second.parent.title);
        StickyHeaders.HeaderItem relay = headers.getHeaderItem(2);
        // relay starts a new section with one row, so its height is 1 and its parent stays null.
        assertEquals(1, relay.flags);
        assertEquals(1, relay.height);
        assertNull(relay.parent);
    }

    /**
     * Sets both service_type and carrierServiceSystemId to the given string, so the two home
     * services share an id as well as a type.
     */
    private static CarrierService service(String type) {
        CarrierService service = new CarrierService();
        service.service_type = type;
        service.carrierServiceSystemId = type;
        return service;
    }
}
