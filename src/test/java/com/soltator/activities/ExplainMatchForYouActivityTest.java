/*
 * Opens ExplainMatchForYouActivity with a 40 percent MatchPercentage and checks the title and the
 * percentage chip. Tapping the negative button must start NegativeSignalActivity for a result.
 * Feeding back a result with code 0 and no data must switch the title to the thanks text and hide
 * the negative button.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.marketsection.activities.NegativeSignalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import soltator.web.app.R;

/** The match explainer: a 40 % match is "worth tasting"; negative feedback asks why, then thanks. */
@RunWith(RobolectricTestRunner.class)
public class ExplainMatchForYouActivityTest {
    @Test
    public void negativeFeedbackOnAMiddlingMatchEndsWithThanks() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ExplainMatchForYouActivity.class)
                .putExtra("VINTAGE_ID", 10L).putExtra("wine_id", 1L)
                .putExtra("match_percentage", new MatchPercentage(10L, 40, null));
        ExplainMatchForYouActivity activity = Robolectric.buildActivity(ExplainMatchForYouActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.not_your_perfect_match_but_worth_tasting), activity.titleText.getText().toString());
        assertEquals("40%", activity.matchValueChip.getText().toString());

        activity.negativeButton.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NegativeSignalActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Code 0 is Activity.RESULT_CANCELED, so even a cancelled return from the feedback screen
        // is expected to lead to the thanks state.
        shadowOf(activity).receiveResult(asked.intent, 0, null);
        assertEquals(activity.getString(R.string.thanks_for_your_feedback), activity.titleText.getText().toString());
        // INVISIBLE, not GONE, so the button still keeps its space in the layout.
        assertEquals(View.INVISIBLE, activity.negativeButton.getVisibility());
    }
}
