package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/** The address confirmation: the server's field errors, or straight back when there are none. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmAddressActivityTest {
    private static Intent confirm(String fieldErrors) {
        return new Intent(ApplicationProvider.getApplicationContext(), ConfirmAddressActivity.class)
                .putExtra("ARG_IS_SHIPPING", true)
                .putExtra("ARG_DISPLAY_ADDRESS", "1 Main St\nSpringfield")
                .putExtra("ARG_LAUNCHED_FROM", "Order summary")
                .putExtra("ARG_VALIDATE_FIELD_ERROR_LIST", fieldErrors);
    }

    @Test
    public void showsTheFieldErrorsAndContinuesWithTheAddress() {
        ConfirmAddressActivity activity = Robolectric.buildActivity(ConfirmAddressActivity.class,
                confirm("[{\"field\":\"zip\",\"message\":\"Unknown zip code\"}]")).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertEquals("1 Main St\nSpringfield", activity.binding.addressInfo.getEditText().getText().toString());
        assertEquals(1, activity.binding.containerErrorFields.getChildCount());
        assertEquals("Unknown zip code", ((TextView) activity.binding.containerErrorFields.getChildAt(0)).getText().toString());

        activity.binding.continueWithThisAddress.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void anEmptyErrorListReturnsAtOnce() {
        ConfirmAddressActivity activity = Robolectric.buildActivity(ConfirmAddressActivity.class, confirm("[]")).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
