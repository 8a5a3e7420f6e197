/*
 * Collects a billing address and, when the card fields are in use, card details for checkout, then
 * hands them back to the caller as the activity result. onCreate reads the cart, the saved form
 * state and the country from the extras, attaches masks and watchers to the card fields, and calls
 * loadPrefill. loadPrefill fetches the user's prefill and passes it to populateAddressForm, which
 * requests the address format for selectedCountry and gives both to BillingAddressFormCallback.
 * Picking another country in the form runs this chain again. completeAddress stores the form
 * values on addressIntentData; with card entry visible it validates the card and creates a Stripe
 * source, finishing only once the order callback succeeds, otherwise it finishes at once.
 */
package com.soltator.checkout.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.checkout.dispatch.BillingAddressFormCallback;
import app.checkout.dispatch.BillingClickListener;
import app.checkout.dispatch.MaskValueListener;
import app.checkout.dispatch.TextInputUtils;

import app.support.AddressResultHolder;

import checkout.CardBrandIcons;

import com.dyneti.android.dyscan.CreditCard;
import com.dyneti.android.dyscan.DyScanActivity;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.redmadrobot.inputmask.model.AffinityCalculationStrategy;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.CardBrand;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.SourceParams;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.Customer;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import kotlin.collections.EmptyList;

import app.checkout.AddressFormManager;
import helpers.DeliveryTypeResolver;

import models.AddressFormState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import payments.AddressOption;
import payments.CardFactory;
import payments.StripeSourceCallback;

import analytics.Analytics;

/**
 * Displays and populates the billing address form.
 */
public class BillingAddressActivity extends BaseActivity {

    /**
     * The state object returned in the result intent; completeAddress writes formValues and, for a
     * valid card, customer onto it before finishing.
     */
    public AddressFormState   addressIntentData;
    public LinearLayout       billingContainer;
    public AddressFormManager  addressFormHelper;
    public TextView sameAsDeliveryAddressHeading;

    /**
     * Set from selectedCountry when the screen is created and again on each completeAddress.
     */
    public String         previousCountry;
    public String         selectedCountry;
    public String         countryCode;
    public String         currencyCode;
    /**
     * When true, updateCreditCardDisplay marks the read-only card as invalid.
     */
    public boolean        paymentIssue;
    /**
     * Stays null when the cart ID extra is absent; the currency then falls back to currencyCode.
     */
    public CartBackend    cart;
    public SwitchCompat   sameAsDeliveryAddressSwitch;
    public TextInputLayoutWithEditText readOnlyCardInput;
    public TextInputLayoutWithEditText cardNumberInput;
    public TextInputLayoutWithEditText cardExpiryInput;
    public TextInputLayoutWithEditText cardCvcInput;
    public               View         loadingContainer;
    public               View         continueContainer;
    public               View         creditCardContainer;
    public               View         sameAsDeliveryContainer;
    public               View         inputCreditCardContainer;
    public               View         readOnlyCreditCardContainer;

    public static final int REQUEST_UNUSED_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_address);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);

        Bundle args = getIntent().getExtras();
        // getExtras is used without a null check, so this screen expects to be started with
        // extras.
        paymentIssue = args.getBoolean("payment_issue");
        countryCode = args.getString("countryCode");
        currencyCode = args.getString("CurrencyCode");

        if (args.containsKey("ARG_SHOPPING_CART_ID")) {
            // The cart is looked up by ID from a holder rather than passed in the intent; 0 is the
            // fallback ID when the stored value is not a long.
            cart = AddressResultHolder.getCartById(args.getLong("ARG_SHOPPING_CART_ID", 0L));
        }
        if(args.containsKey("ARG_ADDRESS_INTENT_DATA")) {
            addressIntentData = (AddressFormState) args.getSerializable("ARG_ADDRESS_INTENT_DATA");
        } else {
            // Without saved state the form starts from an empty AddressFormState, so
            // selectedOption is null and the card fields stay visible.
            addressIntentData = new AddressFormState();
        }
        AddressFormManager.init();
        AddressOption addressOption = addressIntentData.selectedOption;
        // The chosen option's title is sent as the event property, or an empty string when no
        // option was selected.
        AddressFormManager.trackEvent(cart, Analytics.AnalyticsEvent.CHECKOUT_FLOW_SHOW_BILLING_DETAILS_SCREEN, "Billing option", addressOption != null ? getString(addressOption.titleRes) : "");

        // Initialize billing container and switch.
        sameAsDeliveryContainer = findViewById(R.id.container_same_as_delivery_address);
        // The same-as-delivery row starts hidden.
        sameAsDeliveryContainer.setVisibility(View.GONE);
        sameAsDeliveryAddressHeading = findViewById(R.id.same_as_delivery_address_heading);
        // Relay deliveries use the recipient address heading.

            if(DeliveryTypeResolver.DeliveryType.RELAY.equals(DeliveryTypeResolver.resolve(cart))){
                sameAsDeliveryAddressHeading.setText(R.string.same_as_recipient_address);
            }else{
                sameAsDeliveryAddressHeading.setText(R.string.same_as_delivery_address);
            }

        sameAsDeliveryAddressSwitch = findViewById(R.id.same_as_delivery_address_switch);
        // While the switch is unchecked, completeAddress takes its values from the form helper
        // instead of the saved or default values.
        sameAsDeliveryAddressSwitch.setChecked(false);
        loadingContainer = findViewById(R.id.loading_container);

        // The address form should be initialized for the selected country:
        if (addressIntentData != null && addressIntentData.formValues != null && addressIntentData.formValues.containsKey("country")) {
            // (1) If one exists, show the country that was saved (modified) by the customer
            selectedCountry = addressIntentData.formValues.get("country");
        } else if (cart != null) {
            // (2) Otherwise, show the shipping country of the cart
            selectedCountry = cart.shipping_country;
        } else {
            // (3) Otherwise, show the country code passed in the extras
            selectedCountry = countryCode;
        }
        // Store the country as the previousCountry.
        previousCountry =selectedCountry;

        billingContainer = findViewById(R.id.container_billing);
        continueContainer = findViewById(R.id.continue_container);

        // Initialize the continue view.
        TextView continueView = findViewById(R.id.continue_view);
        // One listener class serves three controls; the integer passed with the activity (0, 1, 2)
        // tells them apart.
        continueView.setOnClickListener(new BillingClickListener(this, 0));

        // Credit Card
        creditCardContainer = findViewById(R.id.credit_card_container);
        inputCreditCardContainer = findViewById(R.id.input_credit_card_container);
        cardNumberInput = findViewById(R.id.card_number);
        // 19 characters fit sixteen digits plus the three spaces the mask inserts between groups
        // of four.
        cardNumberInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        cardNumberInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        // Apply the card number input mask.
        EditText cardNumberEditText = cardNumberInput.getEditText();
        ArrayList<String> list = new ArrayList<>(Arrays.asList(new String[]{"[0000] [0000] [0000] [0000]"}));
        // The mask formats input as four groups of four digits with autocomplete on; it is
        // registered both as a text watcher and as a focus listener so it can react to typing and
        // to focus changes.
        MaskedTextChangedListener cardNumberMask = new MaskedTextChangedListener("[0000] [0000] [0000] [0000]", list, EmptyList.INSTANCE, AffinityCalculationStrategy.WHOLE_STRING, true, false, cardNumberEditText, null, MaskValueListener.INSTANCE, false, 512);
        cardNumberEditText.addTextChangedListener(cardNumberMask);
        cardNumberEditText.setOnFocusChangeListener(cardNumberMask);

        cardNumberInput.getEditText().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The brand is recomputed on every change from the number alone; expiry and CVC
                // are left null because only the number is checked here.
                Card card = CardFactory.createCard(cardNumberInput.getEditText().getText().toString(),null, null);

                CardBrand cardBrand;
                // Only a number that passes validateNumber reveals its brand; a partial number
                // such as "4242 42" shows the unknown-brand icon.
                if (card.validateNumber()) {
                    cardBrand = card.getBrand();
                } else {
                    cardBrand = CardBrand.Unknown;
                }
                cardNumberInput.setCompoundDrawableRight(CardBrandIcons.getBrandIcon(cardBrand));

                // American Express cards take a four-digit CVC, all others three; the filter is
                // replaced on every keystroke of the card number.
                if (CardBrand.AmericanExpress.equals(cardBrand)) {
                    cardCvcInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                } else {
                    cardCvcInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                }
                // Typing clears any earlier error and restores the field's normal colour.
                cardNumberInput.getEditText().setError(null);
                cardNumberInput.setSmokeColor();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cardExpiryInput = findViewById(R.id.card_month_year);
        // Five characters fit the MM/YY form, for example "07/26".
        cardExpiryInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        cardExpiryInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);

        // Apply the expiry date input mask.
        ArrayList<String> cardExpiryList = new ArrayList<>();
        cardExpiryList.add("[00]/[00]");
        EditText expiryEditText = cardExpiryInput.getEditText();
        MaskedTextChangedListener expiryMask = new MaskedTextChangedListener("[00]/[00]", cardExpiryList, EmptyList.INSTANCE, AffinityCalculationStrategy.WHOLE_STRING, true, false, expiryEditText, null, MaskValueListener.INSTANCE, false, 512);
        expiryEditText.addTextChangedListener(expiryMask);
        expiryEditText.setOnFocusChangeListener(expiryMask);

        cardExpiryInput.getEditText().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cardExpiryInput.getEditText().setError(null);
                cardExpiryInput.setSmokeColor();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cardCvcInput = findViewById(R.id.card_cvc);
        // Starts at three digits until a recognised American Express number widens it to four.
        cardCvcInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        cardCvcInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        cardCvcInput.getEditText().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cardCvcInput.getEditText().setError(null);
                cardCvcInput.setSmokeColor();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Locale locale = CoreApplication.locale;
        TextView scanYourCard = findViewById(R.id.scan_your_credit_card);
        scanYourCard.setOnClickListener(new BillingClickListener(this, 1));

        // Read only credit card display.
        readOnlyCreditCardContainer = findViewById(R.id.read_only_credit_card_container);
        readOnlyCardInput = findViewById(R.id.read_only_credit_card_info);
        // Removing the key listener keeps the summary text visible but not editable.
        readOnlyCardInput.getEditText().setKeyListener(null);
        TextView useDifferentCard = findViewById(R.id.use_a_different_credit_card);
        useDifferentCard.setOnClickListener(new BillingClickListener(this, 2));
        // Must run after both card containers and readOnlyCardInput are found, because it toggles
        // their visibility.
        updateCreditCardDisplay();

        // If the payment option that was selected does not support Card we don't want to show the credit card fields.
        if (addressIntentData.selectedOption != null && !(addressIntentData.selectedOption instanceof CardFactory)) {
            creditCardContainer.setVisibility(View.GONE);
        }

        // Fetch the prefill and the address form
        loadPrefill();
        
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The form helper gets the result first; only when it reports handling it is the result
        // checked for a changed field.
        if (addressFormHelper != null && addressFormHelper.handleActivityResult(requestCode, resultCode, data)) {
            if (data != null) {
                String key = data.getStringExtra("ARG_FIELD_KEY");
                String selectedKey = data.getStringExtra("ARG_SELECTED_KEY");

                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(selectedKey)) {
                    // A new prefill and form are loaded only when the country really changes,
                    // compared ignoring case, so picking the same country again does nothing.
                    if ("country".equals(key) && !selectedCountry.equalsIgnoreCase(selectedKey)) {
                        // Set and load prefill for the selected country
                        selectedCountry = selectedKey;
                        loadPrefill();
                    }
                }
            }
        }
        // Result of the card scanner.
        if (requestCode == 1005) {
            if (data != null && data.hasExtra("com.dyneti.android.dyscan.scanResult")) {
                AddressFormManager.trackScan(cart, Analytics.AnalyticsEvent.CARD_IO_FLOW_SCAN_COMPLETE);
                CreditCard scanResult = (CreditCard) data.getParcelableExtra("com.dyneti.android.dyscan.scanResult");
                if (scanResult != null) {
                    if (scanResult.cardNumber != null) {
                        cardNumberInput.getEditText().setText(scanResult.cardNumber);
                    }
                    // Month 3 and year 2027 become "03/27"; a year already two digits long is used
                    // as it is.
                    String expiryYear = String.valueOf(scanResult.expiryYear);
                    cardExpiryInput.getEditText().setText(String.format("%02d", Integer.valueOf(scanResult.expiryMonth)) + "/" + (expiryYear.length() == 4 ? expiryYear.substring(2) : expiryYear));
                }
            } else {
                // No scan result in the returned data is tracked as the user backing out of the
                // scanner.
                AddressFormManager.trackScan(cart, Analytics.AnalyticsEvent.CARD_IO_FLOW_BUTTON_BACK);
            }
        }
        // Result of the address confirmation.
        if (requestCode == 1002) {
            // Only a confirmed address completes the flow; any other result leaves the form open
            // for edits.
            if (resultCode == Activity.RESULT_OK) {
                completeAddress("Address Confirmation");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // Card scanner permission request.
            case 1: {

                // If the request is cancelled, the result arrays are empty.
                boolean permissionGranted = false;
                // Scanning starts if any entry was granted; empty arrays from a cancelled request
                // leave permissionGranted false, so nothing starts.
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = true;
                        break;
                    }
                }
                if (permissionGranted) {
                    // Show card scan
                    startCardScan();
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            AddressFormManager.trackBack("Billing info", getIntent().getStringExtra("ARG_LAUNCHED_FROM"), cart);
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        AddressFormManager.trackBack("Billing info", getIntent().getStringExtra("ARG_LAUNCHED_FROM"), cart);
        super.onBackPressed();
    }

    /**
     * Shows the progress view and clears the previous form before the format request, so an old
     * country's fields are not left on screen while the new format loads.
     */
    public static void populateAddressForm(BillingAddressActivity activity, Prefill prefill) {
        activity.loadingContainer.setVisibility(View.VISIBLE);
        activity.billingContainer.removeAllViews();
        ApiClient.getInstance().getService().getAddressFormat(activity.selectedCountry).enqueue(new BillingAddressFormCallback(activity, prefill));
    }

    /**
     * With card entry hidden it finishes right away with the address data; with card entry shown
     * it finishes only through the order callback, and an invalid card leaves the screen open with
     * no feedback from this method.
     */
    public final void completeAddress(final String screen) {
        // The current country should now be stored as the previousCountry.
        previousCountry = selectedCountry;
        // Pick the form values to store on the address data.
        if (sameAsDeliveryAddressSwitch.isChecked()) {
            AddressFormState addressFormState = addressIntentData;
            if (addressFormState != null) {
                if (addressFormState.savedValues != null) {
                    // Saved values take priority over defaults; with neither present formValues
                    // keeps its current value.
                    addressFormState.formValues = addressFormState.savedValues;
                } else if (addressFormState.defaultValues != null) {
                    addressFormState.formValues = addressFormState.defaultValues;
                }
            }
        } else {
            // Store the form values on the address.
            addressIntentData.formValues = addressFormHelper.getFormValues();
        }

        if (isCreditCardEntryVisible()) {
            Card card = buildCardBuilder().build();
            // validateCard checks number, expiry and CVC together, so a missing or unparseable
            // expiry fails here.
            if (card.validateCard()) {

                // Only display data (brand, expiry, last four digits) is kept on the state
                // returned to the caller.
                Customer customer = new Customer();
                customer.brand = card.getBrand().getDisplayName();
                customer.expMonth = card.getExpMonth();
                customer.expYear = card.getExpYear();
                customer.last4 = card.getLast4();
                addressIntentData.customer = customer;

                // The payment provider for credit card is stripe, so a Stripe source is created.
                String currency;
                if (cart != null) {
                    // The cart's currency wins; the CurrencyCode extra is used only when there is
                    // no cart.
                    currency = cart.currency.getCurrencyCode();
                } else {
                    currency = currencyCode;
                }

                AddressFormState addr = addressIntentData;
                AddressFormat af = addressFormHelper.format;
                // A second builder is made because the first one was consumed by build() for
                // validation.
                Card.Builder cb = buildCardBuilder();
                AddressOption.OrderCallback oc = new AddressOption.OrderCallback() {
                    @Override
                    public void onSuccess(PurchaseOrderBody orderBody) {
                        // Finish the flow.
                        AddressFormManager.trackAction(screen, "Review order", cart);

                        Intent finishIntent = new Intent();
                        finishIntent.putExtra("ARG_ADDRESS_INTENT_DATA", addressIntentData);
                        finishIntent.putExtra("PURCHASE_ORDER", orderBody);

                        PaymentMethodCreateParams.Card.Builder pb = new PaymentMethodCreateParams.Card.Builder();

                        String num = TextInputUtils.readText(cardNumberInput);
                        String expiry = TextInputUtils.readText(cardExpiryInput);
                        Integer yy = null;
                        Integer mm = null;
                        try {
                            // Same parsing as buildCardBuilder: "09/27" gives month 9 and year 27,
                            // while a missing part leaves month or year null.
                            String[] parts = expiry.split("/");
                            mm = Integer.parseInt(parts[0]);
                            try {
                                yy = Integer.parseInt(parts[1]);
                            } catch (Exception e) {
                            }
                        } catch (Exception e) {
                        }
                        String cvcValue = cardCvcInput.getEditText().getText().toString();

                        pb.setNumber(num);
                        pb.setExpiryMonth(mm);
                        pb.setExpiryYear(yy);
                        pb.setCvc(cvcValue);

                        // The full card parameters go to the caller next to the order body, so the
                        // caller can create the payment method.
                        finishIntent.putExtra("card", pb.build());
                        setResult(Activity.RESULT_OK, finishIntent);
                        supportFinishAfterTransition();
                    }

                    @Override
                    public void onError() {
                        int unusedFlag = BillingAddressActivity.REQUEST_UNUSED_FLAG;
                        Log.e("BillingAddressActivity", "onError");
                        // The card processor declined the card: the card number is marked and the
                        // buyer is told, so another card can be entered.
                        AddressFormManager.showFieldError(BillingAddressActivity.this, cardNumberInput, getString(R.string.invalid));
                        new androidx.appcompat.app.AlertDialog.Builder(BillingAddressActivity.this)
                                .setTitle(R.string.payment_information)
                                .setMessage(R.string.card_declined)
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                    }
                };

                String cardType = CardFactory.TYPE;
                // Each billing field is looked up through the address format's mapping, so the
                // Stripe source gets the values of whichever form keys this country's format maps
                // to name, street, city, state, postal code and country.
                new Stripe(CoreApplication.instance, CoreApplication.instance.getString(R.string.STRIPE_PUBLISHABLE_KEY))
                        .createSource(
                                SourceParams.createCardParams(cb
                                        .name(addr.formValues.get(AddressFormManager.getMappedField(af, AddressMappingField.NAME)))
                                        .addressLine1(addr.formValues.get(AddressFormManager.getMappedField(af, AddressMappingField.STREET)))
                                        .addressLine2(addr.formValues.get(AddressFormManager.getMappedField(af, AddressMappingField.STREET2)))
                                        .addressCity(addr.formValues.get(AddressFormManager.getMappedField(af, AddressMappingField.CITY)))
                                        .addressState(addr.formValues.get(AddressFormManager.getMappedField(af, AddressMappingField.STATE)))
                                        .addressZip(addr.formValues.get(AddressFormManager.getMappedField(af, AddressMappingField.POSTAL_CODE)))
                                        .addressCountry(addr.formValues.get(AddressFormManager.getMappedField(af, AddressMappingField.COUNTRY_CODE)))
                                        .currency(currency).build()),
                                new StripeSourceCallback(addr, oc));
            }
        } else {
            AddressFormManager.trackAction(screen, "Review order", cart);

            Intent finishIntent = new Intent();
            finishIntent.putExtra("ARG_ADDRESS_INTENT_DATA", addressIntentData);
            setResult(Activity.RESULT_OK, finishIntent);
            supportFinishAfterTransition();
        }
    }

    /**
     * Each call issues a new request for selectedCountry; the response or failure always rebuilds
     * the form, with a null prefill on an error status or a network failure.
     */
    public final void loadPrefill() {
        // Show the progress bar while the prefill loads.
        loadingContainer.setVisibility(View.VISIBLE);

        retrofit2.Call<Prefill> call = ApiClient.getInstance().getService().getUserPrefill(selectedCountry);
        call.enqueue(new retrofit2.Callback<Prefill>() {
            @Override
            public void onResponse(retrofit2.Call<Prefill> call, retrofit2.Response<Prefill> response) {
                // Hide the progress bar now that the prefill has returned.
                loadingContainer.setVisibility(View.GONE);
                // Evaluate whether or not the response is gonna contain a prefill.
                Prefill prefill = null;
                // When response.isSuccessful() is false, the form is built with no prefill.
                if (response.isSuccessful()) {
                    prefill = response.body();
                }
                // Populate the billing address using the prefill if available.
                populateAddressForm(BillingAddressActivity.this, prefill);
            }

            @Override
            public void onFailure(retrofit2.Call<Prefill> call, Throwable t) {
                // Hide the progress bar.
                loadingContainer.setVisibility(View.GONE);

                // Populate the billing address with an empty form.
                populateAddressForm(BillingAddressActivity.this, null);
            }
        });
    }

    /**
     * Reads the three card fields into a Stripe Card builder; "12/27" gives month 12 and year 27,
     * "12" gives month 12 and a null year, and text that is not a number leaves both null.
     */
    public final Card.Builder buildCardBuilder() {
        String num = TextInputUtils.readText(cardNumberInput);
        String expiry = TextInputUtils.readText(cardExpiryInput);
        Integer yy = null;
        Integer mm = null;
        try {
            String[] parts = expiry.split("/");
            mm = Integer.parseInt(parts[0]);
            try {
                yy = Integer.parseInt(parts[1]);
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        String cvcValue = TextInputUtils.readText(cardCvcInput);
        return new Card.Builder(num, mm, yy, cvcValue);
    }

    public final void startCardScan() {
        // Analytics are sent only when a cart is known; the scan itself starts either way.
        if (cart != null) {
            AddressFormManager.init();
            AddressFormManager.trackAction("Billing info", "Scanning Card", cart);
            AddressFormManager.trackScan(cart, Analytics.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_SCAN_YOUR_CARD);
        }

        Intent intent = new Intent(BillingAddressActivity.this, DyScanActivity.class);
        intent.putExtra("vibrate_on_completion", false);
        // 1005 matches the scanner branch in onActivityResult.
        startActivityForResult(intent, 1005);
    }

    public final void updateCreditCardDisplay() {
        Customer customer = addressIntentData.customer;
        // A stored card with last four digits shows the read-only summary, for example "ending in
        // 4242", instead of the input fields.
        if (customer != null && !TextUtils.isEmpty(customer.last4)) {
            inputCreditCardContainer.setVisibility(View.GONE);
            readOnlyCreditCardContainer.setVisibility(View.VISIBLE);
            readOnlyCardInput.setCompoundDrawableLeft(CardBrandIcons.getBrandIconByName(addressIntentData.customer.brand));
            readOnlyCardInput.getEditText().setText(getString(R.string.ending_in, addressIntentData.customer.last4));
            if (paymentIssue) {
                AddressFormManager.showFieldError(this, readOnlyCardInput, getString(R.string.invalid));
            }
        } else {
            inputCreditCardContainer.setVisibility(View.VISIBLE);
            readOnlyCreditCardContainer.setVisibility(View.GONE);
        }
    }

    /**
     * True only when the card section is shown and the editable fields are used, not the read-only
     * summary.
     */
    public final boolean isCreditCardEntryVisible() {
        return creditCardContainer.getVisibility() == View.VISIBLE && inputCreditCardContainer.getVisibility() == View.VISIBLE;
    }

}
