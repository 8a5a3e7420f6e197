package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.fragment.app.Fragment;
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

/** The cart, opened as the app opens it, is loaded from the server and shown. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void opensTheCartLoadedFromTheServer() throws Exception {
        backend.post("admin/documents/carts/81", "{\"id\": 81, \"merchant_id\": 5, \"shipping_country\": \"fr\", \"items\": [], \"valid\": true}");
        Context context = ApplicationProvider.getApplicationContext();
        CartNavigator.openCart("Wine Page", context, 81L);
        ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class,
                org.robolectric.Shadows.shadowOf((android.app.Application) context).getNextStartedActivity()).setup().get();

        Fragment fragment = MainLooper.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(ShoppingCartFragment.class, fragment.getClass());
        assertEquals(81L, fragment.requireArguments().getLong("ARG_SHOPPING_CART_ID"));
    }
}
