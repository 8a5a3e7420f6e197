/*
 * Covers the referral screen's two entry states. With no stored user id, it hands off to the main
 * screen on tab 1 and finishes. With a user id but no known e-mail, it starts in e-mail entry and
 * validates the address before anything is sent. After a valid address, it posts the referral,
 * stores the address in preferences and finishes.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;
import testutil.MainLooper;

/** Refer a friend: only for a signed-in user, who first gives an e-mail address when none is known. */
@RunWith(RobolectricTestRunner.class)
public class ReferralCodeActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aSignedOutUserIsSentToTheMainScreen() {
        // No user id is written to preferences in this test, which makes it the signed-out case.
        ReferralCodeActivity activity = Robolectric.buildActivity(ReferralCodeActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.soltator.activities.MainActivity", next.getComponent().getClassName());
        // The main screen is asked to open tab 1, read with 0 as the default so a missing extra
        // would fail.
        assertEquals(1, next.getIntExtra("show_tab", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyAValidEmailIsSentAndAReferralWithoutLinksClosesTheScreen() throws Exception {
        CoreApplication.instance.getPreferences().edit().putLong("userId", 701).commit();
        ReferralCodeActivity activity = Robolectric.buildActivity(ReferralCodeActivity.class).setup().get();
        // User 701 has no e-mail on file here, so the screen opens in e-mail entry with its group
        // visible.
        assertTrue(activity.isChangingEmail);
        assertEquals(View.VISIBLE, activity.changeEmailGroup.getVisibility());

        // An address with nothing after the at sign must fail validation.
        activity.newEmailInput.getEditText().setText("ada@");
        activity.actionButton.performClick();
        assertEquals(activity.getString(com.soltator.marketsection.R.string.error_email), String.valueOf(activity.newEmailInput.getError()));
        // A null from the backend means no referral request reached it, so validation stopped the
        // call.
        assertNull(backend.get("referrals"));

        activity.newEmailInput.getEditText().setText("ada@example.com");
        activity.actionButton.performClick();
        // The screen finishes only after the request returns, so the test waits for that.
        MainLooper.idleUntil(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertTrue(backend.get("referrals").contains("ada@example.com"));
        // The accepted address is also written to preferences under this key.
        assertEquals("ada@example.com", CoreApplication.instance.getPreferences().getString("referral entered email", null));
    }
}
