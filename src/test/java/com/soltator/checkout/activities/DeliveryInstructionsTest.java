package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import com.soltator.restmanager.vivinomodels.OptionBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.support.AddressResultHolder;
import testutil.Backend;
import testutil.MainLooper;

/** The delivery form's instructions field opens the instructions screen; the typed text comes back as the option. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryInstructionsTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void typedInstructionsReturnToTheDeliveryForm() throws Exception {
        backend.post("admin/documents/carts/46", "{\"id\": 46, \"merchant_id\": 5, \"shipping_country\": \"dk\", \"valid\": true,"
                + " \"merchant\": {\"shipping_options\": {\"deliveryInstructions\": {\"support\": 2}}}}");
        backend.post("admin/documents/addresses/formats/dk", "{\"fields\": {\"name\": {\"title\": \"Name\", \"required\": true}},"
                + " \"display_fields\": {\"shipping\": {\"groups\": [{\"fields\": [\"name\"]}]}}}");
        Intent forCart = new Intent(ApplicationProvider.getApplicationContext(), OrderSummaryIntermediateActivity.class).putExtra("ARG_SHOPPING_CART_ID", 46L);
        Robolectric.buildActivity(OrderSummaryIntermediateActivity.class, forCart).setup();
        MainLooper.idleUntil(() -> AddressResultHolder.getCart(46));
        DeliveryAddressActivity delivery = Robolectric.buildActivity(DeliveryAddressActivity.class, forCart.setClass(ApplicationProvider.getApplicationContext(), DeliveryAddressActivity.class)).setup().get();
        MainLooper.idleUntil(() -> delivery.deliveryInstructionsView.getVisibility() == View.VISIBLE);

        delivery.deliveryInstructionsView.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(delivery).getNextStartedActivityForResult();
        assertEquals(1000, opened.requestCode);
        DeliveryInstructionsActivityWithBottomSheetBehaviour screen = Robolectric.buildActivity(DeliveryInstructionsActivityWithBottomSheetBehaviour.class, opened.intent).setup().get();
        RecyclerView options = (RecyclerView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        options.getChildAt(0).performClick();
        MainLooper.idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("delivery instructions"));
        AddDeliveryInstructionsDialogFragment dialog = (AddDeliveryInstructionsDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("delivery instructions");
        dialog.input.setText("Leave at the back door");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLooper.idleUntil(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("Leave at the back door", ((OptionBackend) result.getSerializableExtra("ARG_SELECTED_OPTION")).name);
        shadowOf(delivery).receiveResult(opened.intent, Activity.RESULT_OK, result);
        assertEquals("Leave at the back door", delivery.deliveryInstructionsView.getText());
    }
}
