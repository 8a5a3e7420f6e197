package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.soltator.CoreApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;
import testutil.MainLooper;

/** The last step of the e-mail sign-up: the profile creates the account and signs in with it. */
@RunWith(RobolectricTestRunner.class)
public class NewProfileActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void savingTheProfileCreatesTheAccountAndSignsIn() throws Exception {
        Intent intent = new Intent(CoreApplication.instance, NewProfileActivity.class)
                .putExtra("email", "fresh@example.com").putExtra("password", "s3cret");
        NewProfileActivity activity = Robolectric.buildActivity(NewProfileActivity.class, intent).setup().get();
        activity.firstNameInput.setText("Ada");
        activity.lastNameInput.setText("Lovelace");
        activity.userNameInput.setText("ada");

        activity.saveButton.performClick();

        MainLooper.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        long id = backend.signIn("fresh@example.com", "s3cret").getId();
        assertEquals(id, CoreApplication.getCurrentUserId());
        assertTrue(backend.get("users/me?access_token=" + com.soltator.retrofit.ApiClient.session.getAccessToken()).contains("\"last_name\":\"Lovelace\""));
    }
}
