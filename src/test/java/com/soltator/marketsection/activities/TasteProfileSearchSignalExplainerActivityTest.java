/*
 * Opens the preference screen for grape 5, follows its info button into the explainer, and checks
 * the explainer's title, its analytics events and its closing. The explainer is built from the
 * intent the preference screen actually started, so the type it receives is the one the preference
 * screen passed on. Event counts are read before the click and compared after it, so counts logged
 * by earlier tests don't matter.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.soltator.CoreApplication;
import com.soltator.marketsection.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import analytics.Analytics;

/** A taste preference's info button opens the explainer, which tracks its showing and its closing as that screen's events. */
@RunWith(RobolectricTestRunner.class)
public class TasteProfileSearchSignalExplainerActivityTest {
    @Test
    public void theInfoButtonExplainsAndOkCloses() {
        // The type string and id are the two extras the preference screen needs to know what it is
        // showing.
        Intent intent = new Intent(CoreApplication.instance, TasteProfileSearchUserWinePreferenceActivity.class)
                .putExtra("taste profile search type", "grape").putExtra("taste profile search type id", 5L);
        TasteProfileSearchUserWinePreferenceActivity preference = Robolectric.buildActivity(TasteProfileSearchUserWinePreferenceActivity.class, intent).setup().get();
        // Baseline counts: the asserts check for a rise of exactly one rather than an absolute
        // number.
        int shown = Analytics.getOccurrences(Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW);
        int actions = Analytics.getOccurrences(Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION);

        preference.findViewById(R.id.info_button).performClick();
        // The click only records an intent to start; Robolectric does not launch it, so the test
        // builds the explainer from that intent.
        Intent next = shadowOf(preference).getNextStartedActivity();
        TasteProfileSearchSignalExplainerActivity explainer = Robolectric.buildActivity(TasteProfileSearchSignalExplainerActivity.class, next).setup().get();
        // The show event is logged during the explainer's setup, before any button is touched.
        assertEquals(shown + 1, (int) Analytics.getOccurrences(Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW));
        // With the grape type the title is the plural "Grapes".
        assertEquals("Grapes", explainer.getTitle().toString());

        // The OK button logs the action event and finishes the explainer.
        explainer.okButton.performClick();
        assertEquals(actions + 1, (int) Analytics.getOccurrences(Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION));
        assertTrue(explainer.isFinishing());
    }
}
