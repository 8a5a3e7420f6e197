/*
 * Tests the address validation screen reached from MainActivity's overflow menu, with the Backend
 * rule serving the address format. The test posts a format for the current country code with a
 * required name and zip. It opens AddressValidationTestActivity from the recorded intent and waits
 * for its form helper. It presses validate twice: with the zip empty, the zip field gets an error
 * and nothing starts. With a short zip, ConfirmAddressActivity starts, carrying the display
 * address and a field error list.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.soltator.checkout.activities.ConfirmAddressActivity;
import com.soltator.retrofit.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import soltator.web.app.R;
import testutil.Backend;
import testutil.MainLooper;

/** The overflow menu's address validation: the country's form, checked on the confirmation screen. */
@RunWith(RobolectricTestRunner.class)
public class AddressValidationTestActivityTest {
    /**
     * The Backend rule serves the data the screens load in each test; the test posts documents to
     * it before opening any screen.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void validateSendsTheFormsAddressAndErrorsToTheConfirmation() throws Exception {
        // The zip field has the mask 00000, and must_validate is true for shipping, so a zip is
        // checked for more than just being present.
        backend.post("admin/documents/addresses/formats/" + ApiClient.getCountryCode(), "{\"fields\": {\"name\": {\"title\": \"Name\", \"required\": true},"
                + " \"zip\": {\"title\": \"Zip\", \"required\": true, \"mask\": \"00000\"}},"
                + " \"display_fields\": {\"shipping\": {\"groups\": [{\"fields\": [\"name\", \"zip\"]}], \"must_validate\": true}}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_address_validation));
        Intent next = shadowOf(main).getNextStartedActivity();
        AddressValidationTestActivity screen = Robolectric.buildActivity(AddressValidationTestActivity.class, next).setup().get();
        // The form helper exists only after the format has loaded, so the main looper is drained
        // until the field is no longer null.
        MainLooper.idleUntil(() -> screen.addressFormHelper);
        // The validate button is located by position, as the second child of the form container's
        // parent.
        Button validate = (Button) ((LinearLayout) screen.formContainer.getParent()).getChildAt(1);

        screen.addressFormHelper.findField("name").setText("Ada Lovelace");
        validate.performClick();
        assertNotNull(screen.addressFormHelper.findField("zip").getError());
        // Null means the failed validation started no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // "123" fills the required zip but is shorter than the five-character mask, so the
        // confirmation opens with a zip entry in its error list.
        screen.addressFormHelper.findField("zip").setText("123");
        validate.performClick();
        Intent confirm = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfirmAddressActivity.class.getName(), confirm.getComponent().getClassName());
        assertTrue(confirm.getStringExtra("ARG_DISPLAY_ADDRESS").contains("Ada Lovelace"));
        assertTrue(confirm.getStringExtra("ARG_VALIDATE_FIELD_ERROR_LIST").contains("\"field\":\"zip\""));
    }
}
