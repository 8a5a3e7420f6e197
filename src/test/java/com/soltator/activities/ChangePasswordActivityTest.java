/*
 * Tests the change-password screen through its fields instead of real taps. typeAndTapDone fills
 * both fields and fires Done through a fake menu item. The screen's answer is played by posting a
 * sticky PasswordResultEvent. The flipper's child index tells the state, 0 the form and 1 waiting,
 * and unique work named ChangePasswordWorker shows whether anything was queued.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.soltator.CoreApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.List;

import events.PasswordResultEvent;
import soltator.web.app.R;

/** Changing the password: Done hands matching passwords to the worker; its answer is shown. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    @Test
    public void matchingPasswordsAreHandedToTheWorkerWhileTheScreenWaits() throws Exception {
        ChangePasswordActivity activity = typeAndTapDone("n3w-secret", "n3w-secret");

        // The call returns a future; get() blocks for the list, which holds one entry for each
        // work queued under that unique name.
        List<WorkInfo> work = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("ChangePasswordWorker").get();
        assertEquals(1, work.size());
        assertEquals(1, activity.viewFlipper.getDisplayedChild());
    }

    @Test
    public void differentPasswordsAreRefusedWithoutSending() throws Exception {
        ChangePasswordActivity activity = typeAndTapDone("n3w-secret", "n3w-secrets");

        // A mismatch is caught before anything is queued: the failure text is set and the flipper
        // stays on the form.
        assertEquals(activity.getString(R.string.change_password_not_matching), activity.failureText.getText().toString());
        assertEquals(0, WorkManager.getInstance(activity).getWorkInfosForUniqueWork("ChangePasswordWorker").get().size());
        assertEquals(0, activity.viewFlipper.getDisplayedChild());
    }

    @Test
    public void aRefusalShowsTheServersMessageAndEnablesDoneAgain() {
        ChangePasswordActivity activity = typeAndTapDone("n3w-secret", "n3w-secret");

        // A null password with a message plays a refusal. It is posted sticky, so a subscriber
        // that registers after the post still receives it.
        EventBus.getDefault().postSticky(new PasswordResultEvent(null, "Password too short"));
        // Delivery to the screen passes through the main looper, so the looper is run forward
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("Password too short", activity.failureText.getText().toString());
        assertTrue(activity.doneMenuItem.isEnabled());
        assertEquals(0, activity.viewFlipper.getDisplayedChild());
    }

    @Test
    public void successWithoutAnEmailClosesTheScreen() {
        ChangePasswordActivity activity = typeAndTapDone("n3w-secret", "n3w-secret");

        // A non-null password with a message plays a success.
        EventBus.getDefault().postSticky(new PasswordResultEvent("n3w-secret", "Password changed"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    /**
     * Each call builds a fresh screen, so tests share no activity. The RoboMenuItem carries only
     * the action_done id that the handler receives.
     */
    private static ChangePasswordActivity typeAndTapDone(String password, String repeat) {
        Intent intent = new Intent(CoreApplication.instance, ChangePasswordActivity.class);
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        activity.passwordField.setText(password);
        activity.repeatPasswordField.setText(repeat);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        // Idling for a second lets the work queued by the tap run before callers assert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }
}
