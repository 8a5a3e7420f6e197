/*
 * Opens the onboarding pager the way a checklist row does, with a starting page index and the
 * LEVEL_UP type. It checks the page count, the title of the page shown first and that the close
 * button ends the screen.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.support.OnboardingCard;
import soltator.web.app.R;
import testutil.MainLooper;

/** The onboarding pages, as a checklist row opens them: the tapped step's page first; close ends them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileOnboardingActivityTest {
    @Test
    public void opensOnTheTappedLevelUpStepAndCloses() {
        Intent intent = new Intent(CoreApplication.instance, ProfileOnboardingActivity.class)
                .putExtra("initial page", 2).putExtra("onboarding type", OnboardingCard.OnboardingType.LEVEL_UP);
        ProfileOnboardingActivity activity = Robolectric.buildActivity(ProfileOnboardingActivity.class, intent).setup().get();

        ViewPager2 pager = activity.findViewById(R.id.onboarding_pager);
        // The level-up type is expected to have four pages.
        assertEquals(4, pager.getAdapter().getItemCount());
        // ViewPager2's fragment adapter tags each page fragment with "f" plus its item id, so this
        // finds the current page once it exists. Starting page 2 is expected to be titled "Follow
        // user".
        Fragment page = MainLooper.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(pager.getCurrentItem())));
        assertEquals("Follow user", ((TextView) page.requireView().findViewById(R.id.onboarding_page_title)).getText().toString());

        activity.findViewById(R.id.onboarding_close).performClick();
        // Close finishes the screen at once, with no idling needed.
        assertTrue(activity.isFinishing());
    }
}
