/*
 * Runs the checkout screen for signing up to a club subscription at a chosen price tier, paid
 * either through Google Pay or with a card saved by confirming a setup intent with the card
 * processor. readSavedState reads the club, its id, an optional preview and the tier from the
 * launching intent and starts a cart refresh on a background thread, while setupPaymentMethods
 * fills the payment list and refreshes the cart again. For Google Pay, submitIfValid asks the
 * wallet for payment and onActivityResult turns the returned payment data into a
 * GooglePayOrderTask. For cards, onPaymentMethodSelected first fetches a client secret from the
 * server and then calls itself again to confirm the setup, whose result comes back through
 * onActivityResult. Each refreshCart rebuilds the checkout form through onPaymentSucceeded once
 * club, tier and the completed flag are all set.
 */
package com.soltator.checkout.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout.dispatch.CartRefreshTask;
import app.checkout.dispatch.KeywordComparators;

import app.callbacks3.MenuItemClickHandler;

import app.support.CensusSurveyManager;

import app.tasks.TaskRunnable;

import app.network2.ApiSetup;

import com.google.android.gms.wallet.PaymentData;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.model.Address;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.jsonModels.IxdaTixPayment;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.PaymentMethod;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import app.checkout.AddressFormManager;
import app.checkout.CheckoutForm;
import checkout.GooglePayManager;
import checkout.PaymentSetupHelper;
import app.checkout.TermsLinkHelper;

import payments.AddressOption;
import payments.GooglePayOption;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import parcel.ParcelableExtras;

import orders.GooglePayOrderTask;

import org.json.JSONException;
import org.json.JSONObject;

import args.ArgumentType;

import analytics.Analytics;
import analytics.AnalyticsParam;
import analytics.AnalyticsEvent;

import survey.SurveyTrigger;

/**
 * Fills in the club-specific hooks of OrderSummaryBaseActivity; the payment adapter, address data,
 * purchase order and completed flag it uses are inherited.
 */
public class IxdaTixOrderSummaryActivity extends OrderSummaryBaseActivity {

    /**
     * The club passed as the "wine_club" extra; null when the screen was opened without it, which
     * keeps the checkout form from being built.
     */
    public IxdaTix mIxdaTix;
    public Group mPriceGroup;
    /**
     * Set only by selectOption; getCurrencyCode, submitIfValid and the card path read its price
     * and currency, so it must be chosen before payment starts.
     */
    public IxdaTixOptions mSelectedOption;
    public RecyclerView mFaqRecyclerView;
    /**
     * Holds the client secret returned by createIxdaTixPayment; stays null when that request fails
     * or answers unsuccessfully, which sends both card paths to the error toast.
     */
    public IxdaTixPayment mIxdaTixPayment;
    /** The client secret was asked for on this payment attempt. */
    public boolean paymentSetupRequested;
    public PaymentSetupHelper setupHelper;
    /**
     * The card returned under request code 1003 or 1004 with a "card" extra; when set, it takes
     * priority over a prefilled card in onPaymentMethodSelected.
     */
    public PaymentMethodCreateParams.Card mSelectedCard;
    public View mFirstBox;
    public TextView mMaximumPriceDescription;
    /**
     * Optional preview passed as "mixed_case"; its presence picks the confirmation currency, extra
     * intent data, analytics and which survey fires on destroy.
     */
    public MixedCaseWithCosts mMixedCase;
    public View mMaximumPriceContainer;
    public TextView mPaymentInfo;
    /**
     * Non-null only after the Google Pay availability check succeeds, so analytics can report
     * whether Google Pay was offered.
     */
    public GooglePayOption googlePayItem;
    public SpannableTextView mMaximumPriceAverage;
    /**
     * Read from "wine_club_id" with 0 as the default when the screen was opened from a data URI
     * without extras.
     */
    public long ixdaTixId;
    public int priceTier = 1;

    /** The card processor's answer to saving the card; the outer screen goes on with it. */
    public abstract static class SetupCallback implements ApiResultCallback<SetupIntentResult> {
        /**
         * The anonymous callbacks pass themselves to TaskRunnable, so this reference is how the
         * runnable reaches the screen.
         */
        public final IxdaTixOrderSummaryActivity outer;

        public SetupCallback(IxdaTixOrderSummaryActivity outer) {
            this.outer = outer;
        }
    }

    /**
     * Points the Google Pay view stub at the subscribe button layout.
     */
    @Override
    public void initViews() {
        googlePayStub.setLayoutResource(R.layout.subscribe_with_googlepay_button);
    }

    @Override
    public void setupPaymentMethods() {
        // The order summary goes in first; a Google Pay entry, if any, is later inserted ahead of
        // it at index 0.
        paymentMethodsAdapter.items.add(orderSummary);

        String countryCode = ApiClient.getCountryCode();
        // Stays 0 when the country code can't be mapped.
        int country = 0;
        try {
            country = ArgumentType.ordinalOf(countryCode);
        } catch (Exception e) {
            // an unmapped country code keeps the default value
        }
        // Google Pay is not offered for the country mapped to entry 17
        if (!ArgumentType.matches(17, country)) {
            GooglePayManager.getInstance().checkAvailability(this, new GooglePayManager.Callback() {
                @Override
                public void onSuccess() {
                    googlePayItem = new GooglePayOption();
                    // Inserting at 0 places Google Pay above the other options; notifyItemInserted
                    // lets the RecyclerView show the new row without a full rebind.
                    paymentMethodsAdapter.items.add(0, googlePayItem);
                    paymentMethodsAdapter.notifyItemInserted(0);
                    refreshCart();
                }

                @Override
                public void onFailure() {
                    refreshCart();
                }
            });
        }
        // Runs regardless of the availability check, so when the check answers the cart is
        // refreshed a second time.
        refreshCart();
    }

    @Override
    public void openOrderConfirmation(final String aPaymentType)
    {
        AddressOption addressOption = paymentMethodsAdapter.getSelected();
        // Logs the successful signup with the selected payment option's title and the tier price
        // before leaving the screen.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, "Club ID", ixdaTixId, "Payment", getString(addressOption.titleRes), "Price", mSelectedOption.price, "Type", "Success subscription");
        //sign up Success
        Intent intent = new Intent(this, IxdaTixSubscriptionSuccessActivity.class);
        intent.putExtra("wine_club_id", ixdaTixId);
        intent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", addressFormat);
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", addressData);
        // Currency comes from the preview when there is one, otherwise from the selected option
        // through getCurrencyCode.
        intent.putExtra("CurrencyCode", mMixedCase != null ? mMixedCase.currencyCode.getCurrencyCode() : getCurrencyCode());
        if (mMixedCase != null) {
            intent.putExtra("mixed_case", mMixedCase);
            intent.putExtra("ARG_SELECTED_OPTION", mSelectedOption);
        }
        startActivity(intent);
        // Closing this screen after starting the success screen means back navigation does not
        // return to checkout.
        supportFinishAfterTransition();

        // The signup is also recorded through the application's tracker, with the club id and the
        // tier price as string values.
        CoreApplication.instance.track(AnalyticsEvent.WINE_CLUB_SIGN_UP,
                new AnalyticsParam("Club ID", String.valueOf(ixdaTixId), true, true),
                new AnalyticsParam("Club Tier", String.valueOf(mSelectedOption.price), true, true)
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wine_club_order_summary;
    }

    @Override
    public String getCountryCode() {
        return ApiClient.getCountryCode();
    }

    /**
     * Requires mSelectedOption to be set; with no tier selected this dereferences null.
     */
    public String getCurrencyCode() {
        return mSelectedOption.currencyCode.getCurrencyCode();
    }

    /**
     * The position must index into mIxdaTix.options. Shipping, coupon and discount are cleared so
     * values from the previous tier are not applied to the new price.
     */
    public final void selectOption(int position) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION,
                "Club ID", ixdaTixId,
                "Type", "Price and payment",
                "Action", "Price tier");
        // Position 0 picks the first tier; its price and currency drive all later pricing on this
        // screen.
        mSelectedOption = mIxdaTix.options.get(position);

        // The average price is formatted in the option's currency using the application locale
        // before being put into the label string.
        String formattedPrice = TextUtils.avgPriceFormatter(mSelectedOption.averagePrice, mSelectedOption.currencyCode, CoreApplication.locale);
        mMaximumPriceAverage.setText(getString(R.string.wine_club_maximum_average, formattedPrice));
        paymentMethodsAdapter.price = mSelectedOption.price;
        paymentMethodsAdapter.shippingPrice = null;
        paymentMethodsAdapter.couponCode = "";
        paymentMethodsAdapter.discount = null;
    }

    @Override
    public void readSavedState(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Closes at once when there is no intent or when it carries neither a "wine_club_id" extra
        // nor a data URI, since there is nothing to sign up for.
        if (getIntent() == null || (!getIntent().hasExtra("wine_club_id") && getIntent().getData() == null)) {
            supportFinishAfterTransition();
            return;
        }

        // An intent opened by data URI alone may have no extras; an empty bundle makes every read
        // fall back to its default, such as id 0, a null club and tier 1.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();

        ixdaTixId = extras.getLong("wine_club_id", 0);
        // getSerializable returns null when the extra is absent, leaving the club unset.
        mIxdaTix = (IxdaTix) extras.getSerializable("wine_club");

        mMixedCase = (MixedCaseWithCosts) extras.getSerializable("mixed_case");

        priceTier = extras.getInt("price_tier", 1);

        // The helper owns the card processor client used both to confirm setups and to receive
        // their results.
        setupHelper = new PaymentSetupHelper(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setElevation(0);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(R.string.join_the_club);
        }
        ViewUtils.setActionBarTypeface(this, toolbar);

        mPriceGroup = (Group) findViewById(R.id.price_payment_group);
        mMaximumPriceAverage = (SpannableTextView) findViewById(R.id.maximum_price_average);
        mFaqRecyclerView = (RecyclerView) findViewById(R.id.wine_club_faq_recycler_view);
        mFirstBox = findViewById(R.id.your_first_box);
                mMaximumPriceContainer = findViewById(R.id.maximum_price_container);
        mPaymentInfo = (TextView) findViewById(R.id.payment_container_info);
        mMaximumPriceDescription = (TextView) findViewById(R.id.maximum_price_container_description);

        // When the club object itself was passed, the maximum price container is hidden.
        if (mIxdaTix != null) {
            mMaximumPriceContainer.setVisibility(View.GONE);
        }

        // The cart refresh runs on its own single thread; shutdown lets the queued task finish
        // while accepting no new ones.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new CartRefreshTask(this, 0));
        executor.shutdown();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        GooglePayOrderTask googlePayOrderTask;
        switch (requestCode) {
            // The Google Pay result is handled here and returns early, so it never reaches the
            // setup result handling or the base class.
            case 4456:
                PaymentData paymentData;
                try {
                    // Any failure while reading or converting the payment data, such as a missing
                    // extra, is logged in the catch below and the loading indicator is hidden.
                    paymentData = ParcelableExtras.fromIntent(intent, "com.google.android.gms.wallet.PaymentData", PaymentData.CREATOR);
                    JSONObject paymentDataJson = new JSONObject(paymentData.toJson());
                    // The same JSON is turned into processor payment method parameters and,
                    // through Gson, into the app's own Google payment model; the task needs both.
                    PaymentMethodCreateParams paymentMethodCreateParams = PaymentMethodCreateParams.createFromGooglePay(paymentDataJson);
                    GooglePaymentMethod googlePaymentMethod = ApiSetup.gson.fromJson(paymentDataJson.toString(), GooglePaymentMethod.class);
                    GooglePayOption aItem = new GooglePayOption();
                    // A fresh order body with empty address maps replaces any earlier purchase
                    // order before the task fills it.
                    purchaseOrder = new PurchaseOrderBody();
                    purchaseOrder.shipping.fullAddress = new HashMap<>();
                    purchaseOrder.payment.fullAddress = new HashMap<>();
                    googlePayOrderTask = new GooglePayOrderTask(this, aItem, googlePaymentMethod, paymentMethodCreateParams);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    service.execute(googlePayOrderTask);
                    service.shutdown();
                } catch (Exception e) {
                    Log.e("IxdaTixOrderSummaryActivity", "Exception", e);
                    hideLoading();
                }
                return;
        }
        // A card is taken only from a successful billing result that actually carries one;
        // otherwise any earlier card is kept.
        if ((requestCode == 1003 || requestCode == 1004) && resultCode == Activity.RESULT_OK && intent != null && intent.hasExtra("card")) {
            mSelectedCard = (PaymentMethodCreateParams.Card) intent.getParcelableExtra("card");
        }
        // Billing is back, so club, tier and billing are all known: the checkout form is built
        // before the selected option is prepared against the returned address.
        boolean billingReturned = (requestCode == 1003 || requestCode == 1004) && resultCode == Activity.RESULT_OK;
        // completed is set first because onPaymentSucceeded builds the checkout form only when it
        // is true.
        if (billingReturned) {
            completed = true;
            onPaymentSucceeded();
        }

        // Every non-Google-Pay result is also offered to the processor's setup handling; both
        // success and error are posted to the UI thread through TaskRunnable.
        setupHelper.stripe.onSetupResult(requestCode, intent, new SetupCallback(this) {
            @Override
            public void onSuccess(@androidx.annotation.NonNull SetupIntentResult result) {
                runOnUiThread(new TaskRunnable(this, result));
            }

            @Override
            public void onError(@androidx.annotation.NonNull Exception e) {
                runOnUiThread(new TaskRunnable(this, e));
            }
        });
        super.onActivityResult(requestCode, resultCode, intent);
        // The option is prepared again with billing's order in place, so the button places the order.
        if (billingReturned) {
            refreshCart();
        }
    }

    @Override
    public void onPaymentCancelled() {
        //Do nothing
    }

    @Override
    public void onPaymentReady() {
        // Do nothing
    }

    /**
     * The order body is not used on this screen.
     */
    @Override
    public void onOrderBodyReady(PurchaseOrderBody aOrder) {
    }

    @Override
    public void onPaymentPending() {
        //Do nothing
    }

    /**
     * Starts the Google Pay path with the selected tier's price and currency, the merchant name
     * and the publishable key; the wallet's answer is handled in onActivityResult.
     */
    @Override
    public void submitIfValid() {
        showLoading();
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION,
                "Club ID", ixdaTixId,
                "Type", "Price and payment",
                "Payment method", "Google Pay",
                "Action", "Subscribe");
        try {
            // A JSONException while building the request is only logged.
            GooglePayManager.requestPayment(this, GooglePayManager.createPaymentRequest(mSelectedOption.price, mSelectedOption.currencyCode, "ExampleShop", getString(R.string.STRIPE_PUBLISHABLE_KEY)));
        } catch (JSONException e) {
            Log.e("IxdaTixOrderSummaryActivity", "JSONException", e);
        }
    }

    /**
     * Synchronized because refreshCart and the billing result both call it; each qualifying call
     * replaces the form with a new "Review order" form and refreshes it.
     */
    @Override
    public synchronized void onPaymentSucceeded() {
        // The checkout form is rebuilt only when a club, a tier and completed are all set.
        if (mIxdaTix != null && mSelectedOption != null && completed) {
            checkoutForm = new CheckoutForm(this, ApiClient.getCountryCode(), getCurrencyCode(), null, ixdaTixId, addressFormat, deliveryPaymentContainer, addressData, "Review order", true);
            checkoutForm.refresh(true);
        }
    }

    @Override
    public void onPaymentStarted() {
        // Attaches the terms link to the footer.
        TermsLinkHelper.attach(footerContainer, new KeywordComparators(this, 0));
    }

    @Override
    public void openMainScreen() {
        // The main screen is started by class name with "show_tab" set to 4, and this screen then
        // closes.
        Intent intent = new Intent();
        intent.setClassName(this, "com.soltator.activities.MainActivity");
        intent.putExtra("show_tab", 4);
        startActivity(intent);
        supportFinishAfterTransition();
    }

    @Override
    public void onPaymentMethodSelected(AddressOption aSelectedOption) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION,
                "Club ID", ixdaTixId,
                "Type", "Price and payment",
                "Payment method", "Card",
                "Action", "Subscribe");
        showLoading();

        // The card setup's client secret comes from the server first, for a card entered here or a
        // prefilled card; without it the card can't be confirmed (the errors below).
        boolean prefilledCard = addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.billing != null && addressFormat.prefill.billing.customer != null
                && PaymentMethod.CARD.equals(addressFormat.prefill.billing.customer.stripePaymentMethodType);
        // Example: the first call with a card, no client secret and the flag clear sets the flag,
        // starts the request and returns; the callback calls this method again, and now the flag
        // is set, so it falls through to confirmation with or without a secret.
        if (mIxdaTixPayment == null && (mSelectedCard != null || prefilledCard) && !paymentSetupRequested) {
            paymentSetupRequested = true;
            ApiClient.getInstance().getService().createIxdaTixPayment(ixdaTixId).enqueue(new retrofit2.Callback<IxdaTixPayment>() {
                @Override
                public void onResponse(retrofit2.Call<IxdaTixPayment> call, retrofit2.Response<IxdaTixPayment> response) {
                    // An unsuccessful HTTP response stores null, which the re-entered call turns
                    // into the error toast and closing the screen.
                    mIxdaTixPayment = response.isSuccessful() ? response.body() : null;
                    hideLoading();
                    onPaymentMethodSelected(aSelectedOption);
                }

                @Override
                public void onFailure(retrofit2.Call<IxdaTixPayment> call, Throwable t) {
                    hideLoading();
                    onPaymentMethodSelected(aSelectedOption);
                }
            });
            return;
        }
        // Clearing the flag lets a later attempt fetch a client secret again if this one ended
        // without it.
        paymentSetupRequested = false;
        // There are three paths. A card entered on this screen is paired with billing details from
        // the address form. A prefilled card payment method is confirmed by its id. Without either,
        // this is only logged and the loading ends; no setup is confirmed.
        if (mSelectedCard != null) {
            // Pricing is the tier price with no shipping, an empty coupon and no discount,
            // matching what selectOption reset.
            aSelectedOption.setPricing(mSelectedOption.price, null, "", null);

            com.stripe.android.model.PaymentMethod.BillingDetails.Builder billingBuilder = new com.stripe.android.model.PaymentMethod.BillingDetails.Builder();
            Address.Builder addressBuilder = new Address.Builder();
            // Each billing field is looked up in the form values under the key the address format
            // maps for it; a field that isn't there is passed as null.
            addressBuilder.setState(addressData.formValues.get(AddressFormManager.getFieldKey(addressFormat, AddressMappingField.STATE)));
            addressBuilder.setCity(addressData.formValues.get(AddressFormManager.getFieldKey(addressFormat, AddressMappingField.CITY)));
            addressBuilder.setCountry(addressData.formValues.get(AddressFormManager.getFieldKey(addressFormat, AddressMappingField.COUNTRY_CODE)));
            addressBuilder.setPostalCode(addressData.formValues.get(AddressFormManager.getFieldKey(addressFormat, AddressMappingField.POSTAL_CODE)));
            addressBuilder.setLine1(addressData.formValues.get(AddressFormManager.getFieldKey(addressFormat, AddressMappingField.STREET)));
            addressBuilder.setLine2(addressData.formValues.get(AddressFormManager.getFieldKey(addressFormat, AddressMappingField.STREET2)));
            com.stripe.android.model.PaymentMethod.BillingDetails billingDetails = billingBuilder.setAddress(addressBuilder.build())
                    .setEmail(addressData.formValues.get(AddressFormManager.getFieldKey(addressFormat, AddressMappingField.EMAIL_ADDRESS)))
                    .setName(addressData.formValues.get(AddressFormManager.getFieldKey(addressFormat, AddressMappingField.NAME)))
                    .setPhone(addressData.formValues.get(AddressFormManager.getFieldKey(addressFormat, AddressMappingField.PHONE_NUMBER)))
                    .build();
            PaymentMethodCreateParams paymentMethodCreateParams = PaymentMethodCreateParams.create(mSelectedCard, billingDetails);

            if (mIxdaTixPayment != null) {
                // Confirms the setup intent for the new card using the server's client secret.
                setupHelper.confirmSetup(paymentMethodCreateParams, mIxdaTixPayment.clientSecret);
            } else {
                // Without a client secret the card can't be saved, so an error toast is shown and
                // the screen closes.
                CoreApplication.showToast(R.string.error);
                supportFinishAfterTransition();
            }
        } else if (prefilledCard) {
            if (mIxdaTixPayment != null) {
                PaymentSetupHelper helper = setupHelper;
                String stripePaymentMethodId = addressFormat.prefill.billing.customer.stripePaymentMethodId;
                String clientSecret = mIxdaTixPayment.clientSecret;
                // The prefilled card is confirmed by its stored processor payment method id
                // instead of card details.
                ConfirmSetupIntentParams params = ConfirmSetupIntentParams.create(stripePaymentMethodId, clientSecret);
                // The processor configuration is set up with the publishable key before confirming
                // with the saved method.
                PaymentConfiguration.init(helper.activity, CoreApplication.instance.getString(R.string.STRIPE_PUBLISHABLE_KEY));
                helper.stripe.confirmSetupIntent(helper.activity, params);
            } else {
                CoreApplication.showToast(R.string.error);
                supportFinishAfterTransition();
            }
        } else {
            Log.w("IxdaTixOrderSummaryActivity", "stripePaymentMethodType is not of type CARD - ignoring...");
            hideLoading();
        }
    }

    @Override
    public CartBackend getCart2() {
        // This screen supplies no cart backend and always returns null.
        return null;
    }

    @Override
    public synchronized void onOptionSelected(AddressOption aOption, boolean aVisible) {
        AddressFormat addressFormat = this.addressFormat;
        // Example: a prefilled customer whose stored payment method type is set but isn't CARD
        // turns a visible option into a hidden one, so the base class hides it and the button text
        // stays unchanged.
        if (addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.billing != null && addressFormat.prefill.billing.customer != null && addressFormat.prefill.billing.customer.stripePaymentMethodType != null
                && !PaymentMethod.CARD.equals(addressFormat.prefill.billing.customer.stripePaymentMethodType)) {
            aVisible = false;
        }
        super.onOptionSelected(aOption, aVisible);
        // The order total is hidden for subscriptions whatever option is picked.
        setOrderTotalVisible(false);
        if (aVisible) {
            // A visible option changes the continue button's label to the subscription activation
            // text.
            continueButton.setText(R.string.activate_subscription);
        }
    }

    @Override
    public synchronized void refreshCart() {
        // Synchronized like onPaymentSucceeded, since both the background refresh and UI callbacks
        // call it.
        super.refreshCart();

        // Rebuilds the checkout form after every cart refresh, once club, tier and completed are
        // set.
        onPaymentSucceeded();

        String prefill = "None";
        if (AddressFormManager.isPrefilled(addressFormat) && addressData.customer != null) {
            // "None" means no prefill or no customer, "Full" a prefilled card, and any other
            // stored method type "Partial-Shipping".
            prefill = PaymentMethod.CARD.equals(addressData.customer.stripePaymentMethodType) ? "Full" : "Partial-Shipping";
        }

        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW,
                "Club ID", ixdaTixId,
                "Type", "Price and payment",
                "Google Pay enabled", googlePayItem != null,
                "Prefill", prefill,
                "Preview present", mMixedCase != null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the support menu and wires its support action to MenuItemClickHandler;
        // returning true shows the menu.
        getMenuInflater().inflate(R.menu.support, menu);

        MenuItem menuItem = menu.findItem(R.id.action_support);
        menuItem.setOnMenuItemClickListener(new MenuItemClickHandler(this));
        return true;
    }

    @Override
    public void onDestroy() {
        // Fires the preview survey when a preview was passed and the plain club survey otherwise,
        // on every destroy of this screen.
        CensusSurveyManager.getInstance().trigger(mMixedCase != null ? SurveyTrigger.CLUB_PREVIEW_ABANDONED : SurveyTrigger.CLUB_ABANDONED);
        super.onDestroy();
    }
}
