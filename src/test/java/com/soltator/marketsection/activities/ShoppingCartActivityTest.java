/*
 * Opens the cart through CartNavigator as the app does, then builds the activity from the intent
 * the navigator started on the application context. The cart fragment must carry cart id 81 and
 * show a summary built from the posted cart. Its checkout button must start the order summary
 * screen with the same id.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.soltator.checkout.activities.OrderSummaryIntermediateActivity;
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

/** The cart, opened as the app opens it, is loaded from the server and shown; Checkout loads it for the order review. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void opensTheCartLoadedFromTheServerAndChecksItOut() throws Exception {
        // The three bottles and the 59.00 total in EUR are what become the summary text checked
        // below.
        backend.post("admin/documents/carts/81", "{\"id\": 81, \"merchant_id\": 5, \"shipping_country\": \"fr\", \"items\": [], \"valid\": true,"
                + " \"total_bottle_count\": 3, \"total_amount\": 59.00, \"currency\": \"EUR\"}");
        Context context = ApplicationProvider.getApplicationContext();
        // No activity exists yet, so the navigator starts from the application context and its
        // intent is read from the application's shadow.
        CartNavigator.openCart("Wine Page", context, 81L);
        ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class,
                org.robolectric.Shadows.shadowOf((android.app.Application) context).getNextStartedActivity()).setup().get();

        // The fragment is added after the activity is created, so the test waits until the
        // container holds it.
        Fragment fragment = MainLooper.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(ShoppingCartFragment.class, fragment.getClass());
        assertEquals(81L, fragment.requireArguments().getLong("ARG_SHOPPING_CART_ID"));
        // A count of 3 and an amount of 59.00 EUR render as 3 bottles followed by the euro-signed
        // total with two decimals.
        assertEquals("3 bottles, \u20ac59.00", ((ShoppingCartFragment) fragment).summaryView.getText().toString());

        fragment.requireView().findViewById(R.id.checkout_button).performClick();
        Intent checkout = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSummaryIntermediateActivity.class.getName(), checkout.getComponent().getClassName());
        // Checkout passes the cart id under the same key the fragment received it with.
        assertEquals(81L, checkout.getLongExtra("ARG_SHOPPING_CART_ID", 0L));
    }
}
