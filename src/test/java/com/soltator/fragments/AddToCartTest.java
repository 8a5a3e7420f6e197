package com.soltator.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.soltator.activities.NotificationsActivity;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.support.AddressResultHolder;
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
        NotificationsActivity main = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        int before = AddressResultHolder.itemCount();

        add(main, 11L, 2);
        MainLooper.idleUntil(() -> AddressResultHolder.itemCount() == before + 2);
        add(main, 12L, 3);
        MainLooper.idleUntil(() -> AddressResultHolder.itemCount() == before + 5);
        assertEquals(before + 5, AddressResultHolder.itemCount());
    }

    private static void add(NotificationsActivity main, long priceId, int bottles) {
        CheckoutPriceBackend price = new CheckoutPriceBackend();
        price.id = priceId;
        QuantityPickerBottomSheetDialogFragment.AddToCartArgs args = new QuantityPickerBottomSheetDialogFragment.AddToCartArgs(
                null, priceId, "label.png", price, bottles, null, null, null, null, 5L, null);
        QuantityPickerBottomSheetDialogFragment.addToCart(main, null, main.getWindow().getDecorView(), new Button(main), args);
    }
}
