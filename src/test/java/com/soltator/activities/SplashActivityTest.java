/*
 * Opens the launcher with the login_rejected flag and a deep link, and expects nothing to start
 * while the offered dialog is up. It then taps the dialog's negative button. The main screen
 * should start with no data attached.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The launcher after a refused social sign-in: it offers an account; "not now" goes home without the link. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void aRejectedSignInOffersSignUpAndNotNowGoesHomeWithoutTheLink() {
        Intent intent = new Intent(CoreApplication.instance, SplashActivity.class).putExtra("login_rejected", true)
                .setData(Uri.parse("soltator://wines/1"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Nothing may start while the account offer is on screen.
        assertNull(shadowOf(splash).getNextStartedActivity());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs pending main-looper work so anything the button posted has happened before the next
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getData());
    }
}
