/*
 * Adds two prices to the cart. Each add goes through a fresh NotificationsActivity and the
 * quantity picker's static addToCart, and after each one the test waits until
 * AddressResultHolder's item count has grown by the bottles added. A subscriber on the default
 * EventBus records the quantity of every AddToCartEvent. The test therefore checks both the final
 * count and the order of the announced quantities.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.soltator.activities.NotificationsActivity;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.support.AddressResultHolder;
import events.AddToCartEvent;
import testutil.Backend;
import testutil.MainLooper;

/** Adding wines to the cart: the backend's cart counts their bottles, and so does the badge. */
@RunWith(RobolectricTestRunner.class)
public class AddToCartTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void twoWinesOfTwoAndThreeBottlesCountFive() throws Exception {
        backend.signUp("cart@example.com", "s3cret");
        backend.signIn("cart@example.com", "s3cret");
        // Counts are measured from the starting value, since the holder may already hold items
        // when the test begins.
        int before = AddressResultHolder.itemCount();
        AddedToCart added = new AddedToCart();
        EventBus.getDefault().register(added);
        // The finally block unregisters the subscriber even when a wait fails, so later tests feed
        // it no events.
        try {
            add(11L, 2);
            MainLooper.idleUntil(() -> AddressResultHolder.itemCount() == before + 2);
            add(12L, 3);
            MainLooper.idleUntil(() -> AddressResultHolder.itemCount() == before + 5);
        } finally {
            EventBus.getDefault().unregister(added);
        }
        assertEquals(before + 5, AddressResultHolder.itemCount());
        // Each add is announced (AddToCartEvent), on which the app reloads that cart (CartUpdateJob).
        assertEquals(Arrays.asList(2, 3), added.quantities);
    }

    public static class AddedToCart {
        public final List<Integer> quantities = new ArrayList<>();

        @Subscribe
        public void onEvent(AddToCartEvent event) {
            quantities.add(event.quantity);
        }
    }

    /** One add from its own screen, as each quantity picker holds its own add. */
    private static void add(long priceId, int bottles) {
        NotificationsActivity main = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        CheckoutPriceBackend price = new CheckoutPriceBackend();
        price.id = priceId;
        QuantityPickerBottomSheetDialogFragment.AddToCartArgs args = new QuantityPickerBottomSheetDialogFragment.AddToCartArgs(
                null, priceId, "label.png", price, bottles, null, null, null, null, 5L, null);
        QuantityPickerBottomSheetDialogFragment.addToCart(main, null, main.getWindow().getDecorView(), new Button(main), args);
    }
}
