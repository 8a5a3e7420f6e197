package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.support.AddressResultHolder;
import com.soltator.checkout.R;
import testutil.Backend;
import testutil.MainLooper;

/** Checkout: the cart is loaded for the order review, which first asks the buyer's age. */
@RunWith(RobolectricTestRunner.class)
public class OrderSummaryActivityTest {
    @Rule
    public final Backend backend = new Backend();

    private static Intent forCart(Class<?> screen, long cartId) {
        return new Intent(ApplicationProvider.getApplicationContext(), screen).putExtra("ARG_SHOPPING_CART_ID", cartId);
    }

    private static AlertDialog showing(String message) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) {
                return (AlertDialog) dialog;
            }
        }
        throw new AssertionError("No dialog says " + message);
    }

    @Test
    public void theLoadedCartOpensTheOrderReview() throws Exception {
        backend.post("admin/documents/carts/31", "{\"id\": 31}");
        OrderSummaryIntermediateActivity loading = Robolectric.buildActivity(OrderSummaryIntermediateActivity.class, forCart(OrderSummaryIntermediateActivity.class, 31)).setup().get();
        Intent review = MainLooper.idleUntil(() -> shadowOf(loading).getNextStartedActivity());
        assertEquals(OrderSummaryActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(31L, review.getLongExtra("ARG_SHOPPING_CART_ID", 0));
        assertEquals(31L, (long) AddressResultHolder.getCart(31).id);
        assertTrue(loading.isFinishing());
    }

    @Test
    public void aBuyerWhoIsNotOfDrinkingAgeIsTurnedAway() throws Exception {
        backend.post("admin/documents/carts/32", "{\"id\": 32, \"shipping_country\": \"dk\"}");
        Robolectric.buildActivity(OrderSummaryIntermediateActivity.class, forCart(OrderSummaryIntermediateActivity.class, 32)).setup();
        MainLooper.idleUntil(() -> AddressResultHolder.getCart(32));
        OrderSummaryActivity activity = Robolectric.buildActivity(OrderSummaryActivity.class, forCart(OrderSummaryActivity.class, 32)).setup().get();

        showing(activity.getString(R.string.i_am_of_legal_drinking_age)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        showing(activity.getString(R.string.you_must_be_of_valid_drinking_age)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theReviewListsTheCartsWines() throws Exception {
        backend.post("admin/documents/carts/33", "{\"id\": 33, \"shipping_country\": \"dk\", \"currency\": \"EUR\", \"items\": [{\"id\": 1, \"bottle_count\": 2, \"unit_price\": 15,"
                + " \"vintage\": {\"id\": 7, \"year\": \"2015\", \"wine\": {\"name\": \"Rioja Reserva\"}}}]}");
        Robolectric.buildActivity(OrderSummaryIntermediateActivity.class, forCart(OrderSummaryIntermediateActivity.class, 33)).setup();
        MainLooper.idleUntil(() -> AddressResultHolder.getCart(33));
        OrderSummaryActivity activity = Robolectric.buildActivity(OrderSummaryActivity.class, forCart(OrderSummaryActivity.class, 33)).setup().get();

        android.view.ViewGroup items = activity.findViewById(R.id.cart_items);
        assertEquals(1, items.getChildCount());
        assertTrue(((TextView) items.getChildAt(0)).getText().toString().startsWith("2 × Rioja Reserva 2015"));
        assertEquals(activity.getString(R.string.continue_button), activity.continueButton.getText().toString());
        assertEquals("I agree to the terms of sale", ((TextView) activity.findViewById(R.id.i_agree)).getText().toString());
    }

    @Test
    public void anInvalidCartIsNotOrderedAndOffersTheCart() throws Exception {
        backend.post("admin/documents/addresses/formats/se", "{\"fields\": {}}");
        backend.post("admin/documents/carts/34", "{\"id\": 34, \"shipping_country\": \"se\", \"valid\": false, \"items\": [{\"id\": 1, \"bottle_count\": 1}]}");
        com.soltator.CoreApplication.instance.getPreferences().edit().putBoolean("pref_key_is_age_verified", true).apply();
        Robolectric.buildActivity(OrderSummaryIntermediateActivity.class, forCart(OrderSummaryIntermediateActivity.class, 34)).setup();
        MainLooper.idleUntil(() -> AddressResultHolder.getCart(34));
        OrderSummaryActivity activity = Robolectric.buildActivity(OrderSummaryActivity.class, forCart(OrderSummaryActivity.class, 34)).setup().get();
        while (shadowOf(activity).getNextStartedActivity() != null) ;

        activity.checkAddressAndSubmit(34, new com.soltator.jsonModels.PurchaseOrderBody());
        AlertDialog dialog = MainLooper.idleUntil(() -> {
            try {
                return showing(activity.getString(R.string.cart_not_valid));
            } catch (AssertionError notYet) {
                return null;
            }
        });
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent cart = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.soltator.marketsection.activities.ShoppingCartActivity", cart.getComponent().getClassName());
    }
}
