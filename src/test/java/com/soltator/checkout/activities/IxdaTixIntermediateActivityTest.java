package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.marketsection.activities.IxdaTixPreviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;
import testutil.MainLooper;

/** The club sign-up link: a user not subscribed to the club (or to none) gets its preview, whose Continue opens the club's order review. */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixIntermediateActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theSignUpLinkOpensTheClubPreviewWhenNotSubscribed() throws Exception {
        backend.signUp("club-link@example.com", "secret1");
        long userId = backend.signIn("club-link@example.com", "secret1").id;
        backend.post("admin/documents/wine_clubs", "[{\"id\": 12, \"name\": \"Rhone club\", \"description\": \"Six wines a season\", \"options\": ["
                + "{\"price\": \"30\", \"currencyCode\": \"EUR\", \"position\": 0, \"bottleCount\": 6}, {\"price\": \"55\", \"currencyCode\": \"EUR\", \"position\": 1, \"bottleCount\": 12}]}]");
        backend.post("admin/documents/wine_clubs/12/preview", "{\"currencyCode\": \"EUR\", \"shippingCost\": 0}");
        backend.post("admin/documents/users/" + userId + "/wine_club_subscriptions", "[{\"id\": 1, \"ixdaTixId\": 12, \"status\": \"INACTIVE\"}]");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/wine_club/12/signup/prices"));
        assertEquals(IxdaTixIntermediateActivity.class.getName(), ApplicationProvider.getApplicationContext().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        link.setClass(ApplicationProvider.getApplicationContext(), IxdaTixIntermediateActivity.class);
        IxdaTixIntermediateActivity activity = Robolectric.buildActivity(IxdaTixIntermediateActivity.class, link).setup().get();

        Intent preview = MainLooper.idleUntil(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals("com.soltator.marketsection.activities.IxdaTixPreviewActivity", preview.getComponent().getClassName());
        assertEquals(12L, preview.getLongExtra("wine_club_id", 0L));

        IxdaTixPreviewActivity previewScreen = Robolectric.buildActivity(IxdaTixPreviewActivity.class, preview).setup().get();
        MainLooper.idleUntil(() -> previewScreen.binding.footer.container.getVisibility() == View.VISIBLE);
        assertEquals("Rhone club", ((TextView) previewScreen.binding.headerView).getText().toString());
        previewScreen.binding.footer.continueButton.performClick();
        Intent summary = shadowOf(previewScreen).getNextStartedActivity();
        assertEquals(IxdaTixOrderSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(12, ((IxdaTix) summary.getSerializableExtra("wine_club")).options.get(1).bottleCount);
        assertEquals(1, summary.getIntExtra("price_tier", -1));
    }

    @Test
    public void theSignUpLinkOpensThePreviewForANewMember() throws Exception {
        backend.signUp("new-member@example.com", "secret1");
        backend.signIn("new-member@example.com", "secret1");
        backend.post("admin/documents/wine_clubs", "[{\"id\": 14, \"name\": \"Loire club\", \"options\": []}]");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/wine_club/14/signup/prices"))
                .setClass(ApplicationProvider.getApplicationContext(), IxdaTixIntermediateActivity.class);
        IxdaTixIntermediateActivity activity = Robolectric.buildActivity(IxdaTixIntermediateActivity.class, link).setup().get();
        Intent preview = MainLooper.idleUntil(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals("com.soltator.marketsection.activities.IxdaTixPreviewActivity", preview.getComponent().getClassName());
    }

    @Test
    public void aLinkWithoutAClubOpensTheMainScreenOnce() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/wine_club/signup/prices"))
                .setClass(ApplicationProvider.getApplicationContext(), IxdaTixIntermediateActivity.class);
        IxdaTixIntermediateActivity activity = Robolectric.buildActivity(IxdaTixIntermediateActivity.class, link).create().get();
        assertEquals("com.soltator.activities.MainActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
