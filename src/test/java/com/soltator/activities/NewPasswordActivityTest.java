/*
 * Opens the forgotten-password screen with the e-mail sign-in passes to it, taps send and checks
 * the toast, the button state and whether the screen closes, against the Backend rule's server. A
 * registered e-mail closes the screen and reaches the reset endpoint, while an unknown or
 * malformed one leaves the button enabled and the screen open.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soltator.CoreApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import soltator.web.app.R;
import testutil.Backend;
import testutil.MainLooper;

/** Forgotten password: the typed e-mail is sent for a reset mail. */
@RunWith(RobolectricTestRunner.class)
public class NewPasswordActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theEmailFromSignInIsSentForAResetMail() throws Exception {
        // The account must exist on the Backend for the reset to be accepted.
        backend.signUp("reset@example.com", "s3cret");
        NewPasswordActivity activity = open("reset@example.com");

        activity.sendButton.performClick();

        // The send completes asynchronously, so the test idles until the screen finishes before
        // reading the toast.
        MainLooper.idleUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.new_password_mail_sent), ShadowToast.getTextOfLatestToast());
        // The server's record of reset requests must name the address that was typed.
        assertTrue(backend.get("passwords/reset").contains("reset@example.com"));
    }

    @Test
    public void anUnknownEmailIsSaidToBeUnknown() {
        NewPasswordActivity activity = open("nobody@example.com");

        activity.sendButton.performClick();

        String expected = activity.getString(R.string.new_password_unknown_email);
        // This path never finishes the screen, so the test waits for the toast text itself.
        MainLooper.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.sendButton.isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aMalformedEmailIsNotSent() {
        NewPasswordActivity activity = open("reset-at-example");

        activity.sendButton.performClick();

        // The malformed address is rejected before any request: the toast is present right after
        // the click, with no idling.
        assertEquals(activity.getString(R.string.please_enter_valid_email_id), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.sendButton.isEnabled());
        assertFalse(activity.isFinishing());
    }

    private static NewPasswordActivity open(String email) {
        Intent intent = new Intent(CoreApplication.instance, NewPasswordActivity.class).putExtra("email", email);
        return Robolectric.buildActivity(NewPasswordActivity.class, intent).setup().get();
    }
}
