/*
 * Starts the sign-out screen for a signed-in account with the flag that begins the flow, then
 * waits for it to hand over to the main screen. The checks cover that intent's logout extra and
 * clear-top flag, the stored user id reset to 0, and the sign-out screen finishing.
 */
package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;
import testutil.MainLooper;

/** Signing out: the server session ends, the user is forgotten, the home screen opens signed out. */
@RunWith(RobolectricTestRunner.class)
public class LogoutActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void signOutForgetsTheUserAndOpensTheHomeScreen() throws Exception {
        backend.signUp("out@example.com", "s3cret");
        backend.signIn("out@example.com", "s3cret");
        Intent intent = new Intent(CoreApplication.instance, LogoutActivity.class)
                .putExtra("EXTRA_INITIATE_SIGN_OUT_FLOW", true);

        LogoutActivity activity = Robolectric.buildActivity(LogoutActivity.class, intent).setup().get();

        // The main screen is started only after the sign-out work, so it is waited for through the
        // main looper.
        Intent next = MainLooper.idleUntil(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("logout", false));
        // Masking keeps the check on clear-top alone, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 0 is the id read back once no user is stored.
        assertEquals(0L, CoreApplication.getCurrentUserId());
        assertTrue(activity.isFinishing());
    }
}
