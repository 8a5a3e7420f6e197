/*
 * Drives the sign-up choice screen and checks which screen each choice starts or which toast it
 * shows. The e-mail choice does nothing while the progress bar is visible. Otherwise it starts
 * CreateNewAccountActivity for a result, with request code 1 and hide_social set. Without Play
 * Services the Google choice reports a failed sign-in. With no active network the Facebook choice
 * reports it, and the choices stay usable.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import soltator.web.app.R;

/** Choosing how to sign up. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Test
    public void theEmailChoiceOpensTheEmailSignUpUnlessBusy() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        // A visible progress bar marks the screen as busy, so the click that follows must be
        // ignored.
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.emailRegistration_Layout).performClick();
        // null means no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.progressBar.setVisibility(View.GONE);
        activity.findViewById(R.id.emailRegistration_Layout).performClick();
        // The for-result variant is read so the request code can be checked.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CreateNewAccountActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.requestCode);
        // The default is false, so a missing extra fails this check.
        assertTrue(next.intent.getBooleanExtra("hide_social", false));
    }

    @Test
    public void theSignInChoiceOpensTheSignIn() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        // The existing-account text leads to sign-in.
        activity.alreadyAccountText.performClick();

        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), next.intent.getComponent().getClassName());
    }

    @Test
    public void googleWithoutPlayServicesSaysTheSignInFailed() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        activity.findViewById(R.id.googleRegistration_Layout).performClick();

        String expected = activity.getString(R.string.google_plus_login_failed);
        // The failure toast comes after looper work, so the test waits for its text.
        testutil.MainLooper.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void facebookOfflineSaysSoAndLeavesTheChoicesUsable() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        activity.findViewById(R.id.fbRegistration_Layout).performClick();

        assertEquals(activity.getString(R.string.internet_not_available), ShadowToast.getTextOfLatestToast());
        // The existing-account text changes to a try-again message while offline.
        assertEquals(activity.getString(R.string.try_again_when_you_are_online), activity.alreadyAccountText.getText().toString());
        assertTrue(activity.findViewById(R.id.emailRegistration_Layout).isEnabled());
        // Offline, the Facebook choice must not start any screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
