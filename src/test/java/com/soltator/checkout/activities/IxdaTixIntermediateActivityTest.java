package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;
import testutil.MainLooper;

/** The club sign-up link: a user not subscribed to the club gets its preview. */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixIntermediateActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theSignUpLinkOpensTheClubPreviewWhenNotSubscribed() throws Exception {
        backend.signUp("club-link@example.com", "secret1");
        long userId = backend.signIn("club-link@example.com", "secret1").id;
        backend.post("admin/documents/wine_clubs", "[{\"id\": 12}]");
        backend.post("admin/documents/users/" + userId + "/wine_club_subscriptions", "[{\"id\": 1, \"ixdaTixId\": 12, \"status\": \"INACTIVE\"}]");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/wine_club/12/signup/prices"));
        assertEquals(IxdaTixIntermediateActivity.class.getName(), ApplicationProvider.getApplicationContext().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        link.setClass(ApplicationProvider.getApplicationContext(), IxdaTixIntermediateActivity.class);
        IxdaTixIntermediateActivity activity = Robolectric.buildActivity(IxdaTixIntermediateActivity.class, link).setup().get();

        Intent preview = MainLooper.idleUntil(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals("com.soltator.marketsection.activities.IxdaTixPreviewActivity", preview.getComponent().getClassName());
        assertEquals(12L, preview.getLongExtra("wine_club_id", 0L));
    }
}
