/*
 * Drives the wine club signup review through billing to subscription activation against the test
 * backend. A signed-in user opens the review for club 14 with a single 30 EUR tier. Agreeing to
 * the terms and pressing Continue starts the billing screen for result. The billing result is then
 * delivered by hand with a form state, an empty purchase order and, depending on the test, a new
 * card, a saved card or neither. openClub and openBilling hold the shared steps; the first test
 * spells them out inline and also checks the button and checkbox texts.
 */
package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.Customer;
import com.soltator.jsonModels.address.PaymentMethod;
import com.soltator.retrofit.ApiClient;
import com.stripe.android.model.PaymentMethodCreateParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;

import models.AddressFormState;
import testutil.Backend;
import testutil.MainLooper;

/**
 * Club payment: a tier picked and the terms agreed, Continue opens billing; back from billing (the country's address
 * format loaded) the button activates the subscription: the card setup's client secret comes from the server and the
 * card processor declines the card.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubPaymentTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theCardSetupIsFetchedAndTheDeclineShown() throws Exception {
        backend.signUp("club-pay@example.com", "secret1");
        backend.signIn("club-pay@example.com", "secret1");
        // An address format with a single name field is posted for the API client's country code;
        // the review waits for this format before the test goes on.
        backend.post("admin/documents/addresses/formats/" + ApiClient.getCountryCode(), "{\"fields\": {\"name\": {\"title\": \"Name\"}}}");
        IxdaTix club = new IxdaTix();
        club.id = 14;
        IxdaTixOptions tier = new IxdaTixOptions();
        tier.price = "30";
        tier.currencyCode = Currency.getInstance("EUR");
        club.options = new ArrayList<>();
        club.options.add(tier);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), IxdaTixOrderSummaryActivity.class).putExtra("wine_club_id", 14L).putExtra("wine_club", club);
        IxdaTixOrderSummaryActivity review = Robolectric.buildActivity(IxdaTixOrderSummaryActivity.class, intent).setup().get();
        // Both the loaded format and a selected tier are required before the terms and Continue
        // are touched.
        MainLooper.idleUntil(() -> review.addressFormat != null && review.mSelectedOption != null);
        android.widget.CheckBox agree = review.findViewById(com.soltator.checkout.R.id.i_agree);
        assertEquals("I agree to the terms of sale", agree.getText().toString());
        agree.setChecked(true);
        assertEquals("Continue", review.continueButton.getText().toString());
        review.continueButton.performClick();
        Intent billingScreen = org.robolectric.Shadows.shadowOf(review).getNextStartedActivityForResult().intent;
        assertEquals(BillingAddressActivity.class.getName(), billingScreen.getComponent().getClassName());

        AddressFormState billing = new AddressFormState();
        billing.formValues = new HashMap<>();
        billing.formValues.put("name", "Ada Lovelace");
        // The card travels in the billing result under the card extra, next to the billing form
        // state.
        PaymentMethodCreateParams.Card card = new PaymentMethodCreateParams.Card.Builder().setNumber("4242424242424242").setExpiryMonth(12).setExpiryYear(40).setCvc("123").build();
        org.robolectric.Shadows.shadowOf(review).receiveResult(billingScreen, Activity.RESULT_OK, new Intent().putExtra("ARG_ADDRESS_INTENT_DATA", billing)
                .putExtra("PURCHASE_ORDER", new PurchaseOrderBody()).putExtra("card", card));
        // Once billing data is back, the same button switches from Continue to Activate
        // subscription, and its next press starts activation.
        assertEquals("Activate subscription", review.continueButton.getText().toString());
        review.continueButton.performClick();

        // Activation is asynchronous; the test waits for any toast, then checks that it is the
        // decline message.
        MainLooper.idleUntil(() -> ShadowToast.getTextOfLatestToast());
        assertNotNull(review.mIxdaTixPayment);
        // The client secret must carry the seti_ prefix of a Stripe setup intent, showing the card
        // setup came from the server.
        assertTrue(review.mIxdaTixPayment.clientSecret.startsWith("seti_"));
        assertEquals("Your card was declined", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSavedCardGetsItsCardSetupToo() throws Exception {
        IxdaTixOrderSummaryActivity review = openClub("club-saved@example.com");
        AddressFormState billing = new AddressFormState();
        billing.formValues = new HashMap<>();
        billing.formValues.put("name", "Ada Lovelace");
        billing.customer = new Customer();
        billing.customer.last4 = "4242";
        billing.customer.stripePaymentMethodType = PaymentMethod.CARD;
        billing.customer.stripePaymentMethodId = "pm_saved";
        // No card extra here: the customer's saved payment method id, type and last four digits
        // are the only card data, and activation must still fetch a card setup.
        org.robolectric.Shadows.shadowOf(review).receiveResult(openBilling(review), Activity.RESULT_OK, new Intent().putExtra("ARG_ADDRESS_INTENT_DATA", billing)
                .putExtra("PURCHASE_ORDER", new PurchaseOrderBody()));
        assertEquals("Activate subscription", review.continueButton.getText().toString());
        review.continueButton.performClick();

        MainLooper.idleUntil(() -> ShadowToast.getTextOfLatestToast());
        assertNotNull(review.mIxdaTixPayment);
        assertEquals("Your card was declined", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noCardAndNoSavedCardEndsTheLoading() throws Exception {
        IxdaTixOrderSummaryActivity review = openClub("club-nocard@example.com");
        AddressFormState billing = new AddressFormState();
        billing.formValues = new HashMap<>();
        billing.formValues.put("name", "Ada Lovelace");
        org.robolectric.Shadows.shadowOf(review).receiveResult(openBilling(review), Activity.RESULT_OK, new Intent().putExtra("ARG_ADDRESS_INTENT_DATA", billing)
                .putExtra("PURCHASE_ORDER", new PurchaseOrderBody()));
        assertEquals("Activate subscription", review.continueButton.getText().toString());
        review.continueButton.performClick();

        // This is read right after the click with no looper idling, so the loading counter must
        // already be back to zero when no card is available.
        assertEquals(0, review.loadingCount.get());
    }

    /** The club review screen with one tier, the country's address format loaded, for a new signed-in user. */
    private IxdaTixOrderSummaryActivity openClub(String email) throws Exception {
        // A distinct email per test gives each one its own new account.
        backend.signUp(email, "secret1");
        backend.signIn(email, "secret1");
        backend.post("admin/documents/addresses/formats/" + ApiClient.getCountryCode(), "{\"fields\": {\"name\": {\"title\": \"Name\"}}}");
        IxdaTix club = new IxdaTix();
        club.id = 14;
        IxdaTixOptions tier = new IxdaTixOptions();
        tier.price = "30";
        tier.currencyCode = Currency.getInstance("EUR");
        club.options = new ArrayList<>();
        club.options.add(tier);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), IxdaTixOrderSummaryActivity.class).putExtra("wine_club_id", 14L).putExtra("wine_club", club);
        IxdaTixOrderSummaryActivity review = Robolectric.buildActivity(IxdaTixOrderSummaryActivity.class, intent).setup().get();
        MainLooper.idleUntil(() -> review.addressFormat != null && review.mSelectedOption != null);
        return review;
    }

    /** The terms agreed, Continue opens billing; answers the billing screen's intent. */
    private static Intent openBilling(IxdaTixOrderSummaryActivity review) {
        ((android.widget.CheckBox) review.findViewById(com.soltator.checkout.R.id.i_agree)).setChecked(true);
        review.continueButton.performClick();
        // The intent the review started for result is returned so callers can deliver the billing
        // result against it.
        return org.robolectric.Shadows.shadowOf(review).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aLinkWithoutExtrasLooksForItsClubAndClosesWithoutOne() throws Exception {
        // Only a deep-link URI carries the club id 14; no wine_club extras are set.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), IxdaTixOrderSummaryActivity.class).setData(Uri.parse("http://localhost/wine_club/14/signup/prices"));
        IxdaTixOrderSummaryActivity review = Robolectric.buildActivity(IxdaTixOrderSummaryActivity.class, intent).setup().get();
        // No club 14 is posted to the backend here, so the lookup finds none and the test passes
        // once the screen is finishing.
        MainLooper.idleUntil(() -> review.isFinishing());
    }
}
