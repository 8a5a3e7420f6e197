package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.activities.EngagementActivity;
import engagement.EngagementCardType;
import state.DownloadState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;
import testutil.MainLooper;

/** Buying from the buy-today card without a known price: the picker fetches the prices before add to cart
 * and prices the fetched checkout price; its add button puts the wine in a cart and offers more from the shop, under the cart's total. */
@RunWith(RobolectricTestRunner.class)
public class QuantityPickerBottomSheetDialogFragmentTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void withoutAPriceAddToCartWaitsForThePrices() throws Exception {
        backend.post("admin/documents/vintages/30/checkout_prices", "{\"availability\":{\"price\":{\"id\":77,\"amount\":20,\"currency\":\"EUR\"}}}");
        backend.post("admin/documents/checkout_prices/77/subtotal", "{\"volume\":{\"id\":1,\"short_name\":\"75cl\"},\"bottleCount\":2,"
                + "\"minimumBottleCount\":1,\"increment\":1,\"pricePerBottle\":20,\"currency\":\"EUR\",\"subtotalAmount\":40}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EngagementActivity.class)
                .putExtra("engagement_id", EngagementCardType.NINETEEN.content.cardId).putExtra("VINTAGE_ID", 30L);
        EngagementActivity activity = Robolectric.buildActivity(EngagementActivity.class, intent).setup().get();
        activity.binding.vcBuyButton.performClick();

        QuantityPickerBottomSheetDialogFragment picker = MainLooper.idleUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(QuantityPickerBottomSheetDialogFragment.class::isInstance).map(QuantityPickerBottomSheetDialogFragment.class::cast)
                .filter(fragment -> fragment.viewModel != null && fragment.viewModel.checkoutPricesStatus.getValue() == DownloadState.SUCCESSFUL)
                .findFirst().orElse(null));
        assertTrue(picker.binding.addToCart.isEnabled());
        assertEquals(77L, (long) picker.checkoutPrice.id);
        MainLooper.idleUntil(() -> picker.binding.subTotalAmount.getText().toString().contains("40"));
        // With the subtotal shown, the count can be raised.
        assertTrue(picker.binding.plus.isEnabled());

        // Adding it offers more from the shop (the upselling screen for the cart), and the picker closes.
        backend.signUp("picker@example.com", "s3cret");
        backend.signIn("picker@example.com", "s3cret");
        backend.post("admin/documents/addresses/formats/" + picker.shippingCountry, "{\"fields\": {}}");
        picker.binding.addToCart.performClick();
        Intent upselling = MainLooper.idleUntil(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals("com.soltator.marketsection.activities.UpsellingActivity", upselling.getComponent().getClassName());
        assertTrue(upselling.getLongExtra("ARG_SHOPPING_CART_ID", 0) > 0);
        // Its summary totals the cart at the checkout price.
        com.soltator.marketsection.activities.UpsellingActivity more = Robolectric.buildActivity(com.soltator.marketsection.activities.UpsellingActivity.class, upselling).setup().get();
        assertTrue(((android.widget.TextView) more.findViewById(soltator.web.app.R.id.cart_summary_total)).getText().toString().contains("40"));
        MainLooper.idleUntil(() -> !picker.isAdded());
    }
}
