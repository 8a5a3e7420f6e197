/*
 * Tests account deletion as a chain of steps in one activity, where each step is started by an
 * intent whose EXTRA_STEP holds the next Step. The helper opens the confirm step, types a word
 * into its dialog, taps the positive button and returns the intent of the step that follows. Each
 * test then checks which step was chosen, and whether the backend still accepts the account's
 * sign-in. Sign-up and sign-in come first in both tests, because deletion acts on the signed-in
 * user.
 */
package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;
import com.soltator.retrofit.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;
import testutil.Backend;
import testutil.MainLooper;

/** Deleting the account: confirm by typing the word, the backend deletes the user, then sign-out. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void typingDeleteDeletesTheUserAndTheConfirmationLeadsToSignOut() throws Exception {
        backend.signUp("del@example.com", "s3cret");
        backend.signIn("del@example.com", "s3cret");

        // Typed in lower case, although the error message in the other test names the word in
        // capitals, so lower case is accepted.
        Intent next = confirmWith("delete");

        // The step after a matching word is the deleted confirmation.
        assertEquals(DeleteAccountActivity.Step.SHOW_ACCOUNT_DELETED_CONFIRMATION, next.getSerializableExtra("EXTRA_STEP"));
        // A 403 on sign-in shows the account is gone on the server.
        assertEquals(403, ApiClient.loginWithEmail("del@example.com", "s3cret").code());
        // The confirmation step is started from the returned intent; the positive button of its
        // dialog starts sign-out.
        DeleteAccountActivity deleted = Robolectric.buildActivity(DeleteAccountActivity.class, next).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sign-out starts only after work set off by the click, so it is waited for through the
        // main looper rather than read at once.
        Intent signOut = MainLooper.idleUntil(() -> shadowOf(deleted).getNextStartedActivity());
        assertEquals(LogoutActivity.class.getName(), signOut.getComponent().getClassName());
        // The flag asks the sign-out screen to run its flow as soon as it opens.
        assertTrue(signOut.getBooleanExtra("EXTRA_INITIATE_SIGN_OUT_FLOW", false));
    }

    @Test
    public void aMistypedWordShowsTheErrorStepAndKeepsTheAccount() throws Exception {
        backend.signUp("keep@example.com", "s3cret");
        backend.signIn("keep@example.com", "s3cret");

        Intent next = confirmWith("remove");

        assertEquals(DeleteAccountActivity.Step.SHOW_ERROR_MESSAGE, next.getSerializableExtra("EXTRA_STEP"));
        // The error text is the string resource with "DELETE" filled in as the word to type.
        assertEquals(CoreApplication.instance.getString(
                R.string.it_seems_like_you_mistyped_the_word_if_you_want_to_delete_your_account_type_x, "DELETE"),
                next.getStringExtra("EXTRA_ERROR_MESSAGE"));
        // Any status other than 403 means the account still exists.
        assertNotEquals(403, ApiClient.loginWithEmail("keep@example.com", "s3cret").code());
    }

    /** Opens the confirm step, types the word and taps Delete; answers the next step's intent. */
    private static Intent confirmWith(String word) {
        // Starts directly at the CONFIRM step.
        Intent intent = new Intent(CoreApplication.instance, DeleteAccountActivity.class)
                .putExtra("EXTRA_STEP", DeleteAccountActivity.Step.CONFIRM);
        DeleteAccountActivity activity = Robolectric.buildActivity(DeleteAccountActivity.class, intent).setup().get();
        // The confirm prompt is an AlertDialog, the most recent one shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(word);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Returns the intent for the next step, which appears only after the tap's work has run.
        return MainLooper.idleUntil(() -> shadowOf(activity).getNextStartedActivity());
    }
}
