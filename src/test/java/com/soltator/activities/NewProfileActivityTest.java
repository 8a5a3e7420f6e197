/*
 * Fills the profile step of e-mail sign-up, launched with the e-mail and password from earlier
 * steps, and taps save. The first test expects the account to exist on the Backend, the current
 * user id to match it, and the user's record to hold the typed last name. The second points the
 * API at an address where nothing answers and expects an error toast with the save button enabled
 * again.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.soltator.CoreApplication;
import com.soltator.retrofit.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.network2.ApiSetup;
import soltator.web.app.R;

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
        // The names are typed straight into the fields before save.
        activity.firstNameInput.setText("Ada");
        activity.lastNameInput.setText("Lovelace");
        activity.userNameInput.setText("ada");

        activity.saveButton.performClick();

        MainLooper.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        // Signing in with the same credentials returns the id of the account that save created.
        long id = backend.signIn("fresh@example.com", "s3cret").getId();
        assertEquals(id, CoreApplication.getCurrentUserId());
        // The profile is read back with the access token held by ApiClient.session after the
        // sign-in.
        assertTrue(backend.get("users/me?access_token=" + com.soltator.retrofit.ApiClient.session.getAccessToken()).contains("\"last_name\":\"Lovelace\""));
    }

    @Test
    public void aSaveLostOnTheNetworkCanBeTriedAgain() throws Exception {
        // The base URL points at a local port where nothing listens, so the request fails on the
        // network.
        System.setProperty(ApiSetup.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        // ApiClient's static instance is cleared by reflection so the next request builds a client
        // from the changed property.
        Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Intent intent = new Intent(CoreApplication.instance, NewProfileActivity.class)
                .putExtra("email", "offline@example.com").putExtra("password", "s3cret");
        NewProfileActivity activity = Robolectric.buildActivity(NewProfileActivity.class, intent).setup().get();

        activity.saveButton.performClick();

        // The failure path enables the save button again, so the test waits for that before
        // reading the toast.
        MainLooper.idleUntil(activity.saveButton::isEnabled);
        assertEquals(activity.getString(R.string.oops_error), ShadowToast.getTextOfLatestToast());
        // The Backend URL is restored and the cached client cleared again so later tests reach the
        // Backend.
        System.setProperty(ApiSetup.BASE_URL_PROPERTY, backend.baseUrl());
        instance.set(null, null);
    }
}
