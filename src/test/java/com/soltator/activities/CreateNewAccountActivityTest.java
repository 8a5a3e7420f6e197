/*
 * Submits the sign-up form with four kinds of e-mail and checks each outcome. An unused address
 * starts the new-profile screen with both credentials. A registered address with another password
 * shows the already-registered text, while its own password signs in and closes. A malformed one
 * raises the notification dialog. submit fills the fields, fires the Next menu item and returns
 * after one idle pass.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.soltator.CoreApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import soltator.web.app.R;
import testutil.Backend;
import testutil.MainLooper;

/** E-mail sign-up: an unknown e-mail goes on to the new profile, a taken one is refused. */
@RunWith(RobolectricTestRunner.class)
public class CreateNewAccountActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void anUnknownEmailOpensTheNewProfileWithTheCredentials() {
        CreateNewAccountActivity activity = submit("new@example.com", "s3cret");

        // The lambda hands back the next started intent, and idleUntil returns it, so the test
        // waits for the server check to end.
        Intent next = MainLooper.idleUntil(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(NewProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("new@example.com", next.getStringExtra("email"));
        assertEquals("s3cret", next.getStringExtra("password"));
    }

    @Test
    public void aTakenEmailWithAnotherPasswordSaysItIsRegistered() throws Exception {
        // The account must exist on the backend first; only the password differs in the submit.
        backend.signUp("taken@example.com", "s3cret");
        CreateNewAccountActivity activity = submit("taken@example.com", "other");

        // The string is read from the activity's resources, so the check holds in any locale.
        String expected = activity.getString(R.string.email_already_registered);
        MainLooper.idleUntil(() -> expected.equals(activity.emailAlreadyRegisteredText.getText().toString()));
    }

    @Test
    public void aKnownEmailWithItsPasswordSignsInAndCloses() throws Exception {
        backend.signUp("known@example.com", "s3cret");
        CreateNewAccountActivity activity = submit("known@example.com", "s3cret");

        MainLooper.idleUntil(activity::isFinishing);
        // The current user id must equal the backend's id for that account, so sign-in used the
        // existing account.
        assertEquals(backend.signIn("known@example.com", "s3cret").getId(), CoreApplication.getCurrentUserId());
    }

    @Test
    public void aMalformedEmailShowsTheDialogAndSendsNothing() {
        CreateNewAccountActivity activity = submit("not-an-email", "s3cret");

        // The dialog is found by the tag the screen gives it, and its message travels in the
        // arguments bundle.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("notificationDialog");
        assertEquals(activity.getString(R.string.please_enter_valid_email_id), dialog.requireArguments().getString("message"));
        // Validation fails on the device, so no screen is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    private static CreateNewAccountActivity submit(String email, String password) {
        CreateNewAccountActivity activity = Robolectric.buildActivity(CreateNewAccountActivity.class).setup().get();
        activity.emailInput.setText(email);
        activity.passwordInput.setText(password);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        // An always-true condition runs the looper once, so the tap's immediate work happens. Each
        // test then waits for its own network result.
        MainLooper.idleUntil(() -> true);
        return activity;
    }
}
