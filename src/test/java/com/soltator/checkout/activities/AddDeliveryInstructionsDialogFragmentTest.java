/*
 * Drives the order review for cart 41 of a shop whose shipping options enable delivery
 * instructions. The intermediate screen runs first until the cart is in the shared holder; then
 * the summary screen opens with the same cart id. Tapping the instructions field opens a dialog,
 * found by its tag. The typed text, confirmed with the positive button, must reach both the
 * address data and the form field.
 */
package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.soltator.CoreApplication;
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.support.AddressResultHolder;
import testutil.Backend;
import testutil.MainLooper;

/** The order review of a shop that takes delivery instructions: a tap on the field opens a dialog whose text becomes the order's. */
@RunWith(RobolectricTestRunner.class)
public class AddDeliveryInstructionsDialogFragmentTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void typedInstructionsGoToTheOrder() throws Exception {
        // commit writes synchronously, so the age-verified flag is in place before any screen
        // reads it.
        CoreApplication.instance.getPreferences().edit().putBoolean("pref_key_is_age_verified", true).commit();
        backend.post("admin/documents/carts/41", "{\"id\": 41, \"shipping_country\": \"dk\", \"merchant\": {\"id\": 5, \"name\": \"Vinhus\","
                + " \"shipping_options\": {\"deliveryInstructions\": {\"support\": 1}}}}");
        backend.post("admin/documents/addresses/formats/dk", "{\"country_code\": \"dk\"}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OrderSummaryIntermediateActivity.class).putExtra("ARG_SHOPPING_CART_ID", 41L);
        Robolectric.buildActivity(OrderSummaryIntermediateActivity.class, intent).setup();
        MainLooper.idleUntil(() -> AddressResultHolder.getCart(41));
        // The same intent is retargeted with setClass, keeping the ARG_SHOPPING_CART_ID extra of
        // 41.
        OrderSummaryActivity activity = Robolectric.buildActivity(OrderSummaryActivity.class, intent.setClass(ApplicationProvider.getApplicationContext(), OrderSummaryActivity.class)).setup().get();
        MainLooper.idleUntil(() -> activity.checkoutForm);

        activity.checkoutForm.instructionsLayout.getEditText().performClick();
        // Idling runs the pending fragment transaction so the dialog can be found by its tag.
        ShadowLooper.idleMainLooper();
        AddDeliveryInstructionsDialogFragment dialog = (AddDeliveryInstructionsDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("delivery instructions");
        // The trailing space checks trimming: both assertions below expect it gone.
        dialog.input.setText("Leave at the back door ");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Leave at the back door", activity.addressData.deliveryInstructions);
        assertEquals("Leave at the back door", activity.checkoutForm.instructionsLayout.getText());
    }
}
