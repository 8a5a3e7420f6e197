/*
 * Checks EngagementClubRatingActivity. With a club id extra, the card's button reads the
 * explore-wines label. Tapping it opens IxdaTixMainActivity with that id passed on, then finishes
 * the card. Without a club id, the card finishes right after setup.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.marketsection.activities.IxdaTixMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import soltator.web.app.R;

@RunWith(RobolectricTestRunner.class)
public class EngagementClubCardTest {

    @Test
    public void cardButtonOpensTheClubPage() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EngagementClubRatingActivity.class)
                .putExtra("engagement_id", 16).putExtra("AVAILABLE_WINE_CLUB_ID", 7L);
        EngagementClubRatingActivity activity = Robolectric.buildActivity(EngagementClubRatingActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.engagement_explore_wines), activity.binding.button.getText().toString());

        activity.binding.button.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IxdaTixMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7L, started.getLongExtra("wine_club_id", 0L));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardWithoutAClubCloses() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EngagementClubRatingActivity.class)
                .putExtra("engagement_id", 22);
        EngagementClubRatingActivity activity = Robolectric.buildActivity(EngagementClubRatingActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
