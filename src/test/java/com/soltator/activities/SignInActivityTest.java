/*
 * Registers an account on the backend rule, then a helper fills the sign-in form and taps its
 * submit control. The right password should finish with OK and store the backend user's id as the
 * current user. A wrong one should show a dialog whose positive button starts the new-password
 * screen with the e-mail, leaving no user signed in.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testutil.Backend;
import testutil.MainLooper;

/** Signing in with e-mail and password. */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theRightPasswordSignsInAndCloses() throws Exception {
        backend.signUp("in@example.com", "s3cret");
        SignInActivity activity = signIn("in@example.com", "s3cret");

        MainLooper.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Signs in directly against the backend rule only to learn the id the account was given.
        UserBackend user = backend.signIn("in@example.com", "s3cret");
        assertEquals((long) user.getId(), CoreApplication.getCurrentUserId());
    }

    @Test
    public void aWrongPasswordOffersANewPasswordForThatEmail() throws Exception {
        backend.signUp("forgot@example.com", "s3cret");
        SignInActivity activity = signIn("forgot@example.com", "guess");

        AlertDialog dialog = MainLooper.idleUntil(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = MainLooper.idleUntil(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(NewPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("forgot@example.com", next.getStringExtra("email"));
        // An id of 0 is what the test reads as no signed-in user.
        assertTrue(CoreApplication.getCurrentUserId() == 0L);
    }

    private static SignInActivity signIn(String email, String password) {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        activity.emailInput.setText(email);
        activity.passwordInput.setText(password);
        ViewGroup form = (ViewGroup) activity.emailInput.getParent();
        // The submit control is found by position, as the third child of the e-mail field's
        // parent, so a layout change there moves the tap.
        form.getChildAt(2).performClick();
        return activity;
    }
}
