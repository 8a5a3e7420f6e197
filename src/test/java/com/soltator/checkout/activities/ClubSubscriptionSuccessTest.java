package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Currency;

import payments.CardFactory;
import testutil.Backend;
import testutil.MainLooper;

/** The club's success screen names the club and the tier joined, and says what the server lists for the subscription. */
@RunWith(RobolectricTestRunner.class)
public class ClubSubscriptionSuccessTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theSuccessScreenNamesTheClubAndTier() throws Exception {
        backend.signUp("club-joined@example.com", "secret1");
        long userId = backend.signIn("club-joined@example.com", "secret1").id;
        backend.post("admin/documents/wine_clubs", "[{\"id\": 16, \"name\": \"Rhone club\"}]");
        backend.post("admin/documents/users/" + userId + "/wine_club_subscriptions", "[{\"id\": 2, \"ixdaTixId\": 16}]");
        IxdaTix club = new IxdaTix();
        club.id = 16;
        club.options = new ArrayList<>();
        for (int bottles : new int[]{6, 12}) {
            IxdaTixOptions tier = new IxdaTixOptions();
            tier.price = String.valueOf(bottles * 5);
            tier.currencyCode = Currency.getInstance("EUR");
            tier.bottleCount = bottles;
            club.options.add(tier);
        }
        MixedCaseWithCosts box = new MixedCaseWithCosts();
        box.currencyCode = Currency.getInstance("EUR");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), IxdaTixOrderSummaryActivity.class)
                .putExtra("wine_club_id", 16L).putExtra("wine_club", club).putExtra("mixed_case", box).putExtra("price_tier", 1);
        IxdaTixOrderSummaryActivity review = Robolectric.buildActivity(IxdaTixOrderSummaryActivity.class, intent).setup().get();
        MainLooper.idleUntil(() -> review.mSelectedOption);
        // The card processor stand-in declines every card: go on from the subscription's success answer.
        review.openOrderConfirmation(CardFactory.TYPE);

        Intent success = shadowOf(review).getNextStartedActivity();
        IxdaTixSubscriptionSuccessActivity screen = Robolectric.buildActivity(IxdaTixSubscriptionSuccessActivity.class, success).setup().get();
        assertEquals("12 bottles, € 60", ((TextView) screen.findViewById(com.soltator.checkout.R.id.wine_club_tier)).getText().toString());
        MainLooper.idleUntil(() -> "Rhone club".contentEquals(((TextView) screen.findViewById(com.soltator.checkout.R.id.wine_club_name)).getText()));
        // The success screen's own dialog (the review below it may have shown one of its own, in any order).
        MainLooper.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.findViewById(android.R.id.message) instanceof TextView
                && "Welcome to the club! Your first box is on its way.".contentEquals(((TextView) dialog.findViewById(android.R.id.message)).getText())));
    }
}
