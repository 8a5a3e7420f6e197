/*
 * Starts a local backend server and points the API base URL property at it. It then opens the
 * translation screen with a review text marked as Danish and polls until the translation text
 * fills before checking it.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network2.ApiSetup;
import backend.BackendServer;

/** A review's translation popover, against the replacement backend's translator. */
@RunWith(RobolectricTestRunner.class)
public class TranslationActivityTest {
    @Test
    public void showsTheReviewTranslatedIntoTheUsersLanguage() throws Exception {
        // Port 0 is passed, and the URL is read back from the server rather than built by the
        // test.
        BackendServer backend = BackendServer.start(0);
        System.setProperty(ApiSetup.BASE_URL_PROPERTY, backend.baseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslationActivity.class)
                .putExtra("BUNDLE_KEY_TEXT", "Fruity and fresh")
                .putExtra("BUNDLE_KEY_FROM", "da");
        TranslationActivity activity = Robolectric.buildActivity(TranslationActivity.class, intent).setup().get();
        // Polls at most 600 times with a 50 ms sleep, about 30 seconds in all, idling the main
        // looper each time so the result can be posted to the view.
        for (int i = 0; i < 600 && activity.translationText.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        backend.stop();
        // The stand-in translator marks the text with the target language (the device's, English).
        assertEquals("[en] Fruity and fresh", activity.translationText.getText().toString());
    }
}
