/*
 * Puts a saved password credential on ProfileSyncManager's singleton and starts the first-run
 * screen. It expects the screen to sign in to the Backend with that credential and start
 * MainActivity. The credential field is shared static state, so the finally clears it for later
 * tests.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.auth.api.credentials.Credential;
import com.soltator.CoreApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.support.ProfileSyncManager;
import testutil.Backend;
import testutil.MainLooper;

/** The first-run screen signs in with the device's saved e-mail credential. */
@RunWith(RobolectricTestRunner.class)
public class OOTBTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aSavedPasswordCredentialSignsInAndOpensTheHomeScreen() throws Exception {
        backend.signUp("saved@example.com", "s3cret");
        // The credential's id is the registered e-mail and its password is the registered one.
        ProfileSyncManager.getInstance().credential = new Credential.Builder("saved@example.com").setPassword("s3cret").build();
        try {
            OOTB activity = Robolectric.buildActivity(OOTB.class).setup().get();

            // idleUntil returns the supplier's value once it is non-null, here the first intent
            // the screen started.
            Intent next = MainLooper.idleUntil(() -> shadowOf(activity).getNextStartedActivity());
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // The signed-in user must be the account registered above.
            assertEquals(backend.signIn("saved@example.com", "s3cret").getId(), CoreApplication.getCurrentUserId());
        } finally {
            ProfileSyncManager.getInstance().credential = null;
        }
    }
}
