/*
 * Checks that a checked-out cart takes no more wines. The test signs in, adds two bottles through
 * the quantity picker, checks that cart out, then adds three bottles of another price and expects
 * them in a different cart. The add helper finds the cart it made by comparing the cart ids in the
 * shared result holder before and after the add. So it relies on each add producing a cart id not
 * seen before.
 */
package com.soltator.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.Button;

import com.soltator.activities.NotificationsActivity;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.retrofit.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import app.support.AddressResultHolder;
import testutil.Backend;
import testutil.MainLooper;

/** A cart that was checked out takes no more wines: the next wine starts a new cart, as a shop's backend does. */
@RunWith(RobolectricTestRunner.class)
public class CheckedOutCartTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theNextWineAfterCheckoutGoesToANewCart() throws Exception {
        backend.signUp("again13@example.com", "secret1");
        backend.signIn("again13@example.com", "secret1");
        CartBackend ordered = add(21L, 2);
        PurchaseOrderBody order = new PurchaseOrderBody();
        order.payment_source_id = "src_1";
        // Checkout goes straight through the API client rather than the UI. A 200 is required
        // here, since the rest of the test assumes the first cart is now closed.
        assertEquals(200, ApiClient.getInstance().getService().checkoutCart(ordered.id, order).execute().code());

        CartBackend next = add(22L, 3);
        assertNotEquals(ordered.id, next.id);
        assertEquals(3, next.total_bottle_count);
        // Re-reading the first cart checks the other direction: it keeps its 2 bottles, whereas
        // merging would have left 5 there.
        assertEquals(2, ApiClient.getInstance().getService().getCart(ordered.id).execute().body().total_bottle_count);
    }

    /** Adds bottles of a price through the quantity picker's add, from its own screen; answers the cart the backend put them in. */
    private static CartBackend add(long priceId, int bottles) {
        NotificationsActivity main = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // Ids already in the holder are remembered so the wait below can tell the new cart from
        // carts left by earlier adds.
        Set<Long> known = new HashSet<>();
        for (CartBackend cart : AddressResultHolder.results) known.add(cart.id);
        CheckoutPriceBackend price = new CheckoutPriceBackend();
        price.id = priceId;
        QuantityPickerBottomSheetDialogFragment.addToCart(main, null, main.getWindow().getDecorView(), new Button(main),
                new QuantityPickerBottomSheetDialogFragment.AddToCartArgs(null, priceId, "label.png", price, bottles, null, null, null, null, 5L, null));
        // Polls the main looper until a cart with an unseen id appears; returning null keeps the
        // wait going.
        return MainLooper.idleUntil(() -> {
            for (CartBackend cart : AddressResultHolder.results) if (!known.contains(cart.id)) return cart;
            return null;
        });
    }
}
