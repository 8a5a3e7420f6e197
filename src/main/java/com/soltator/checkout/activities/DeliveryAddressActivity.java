/*
 * Builds a delivery address form from three chained network calls: the user's prefill for
 * selectedCountry, then, with a cart only, the merchant's valid shipping locations, then the
 * country's address format, which goes to DeliveryAddressFormCallback. A failed or non-2xx call
 * passes null on instead of ending the chain, so the format request is made on every path. Picker
 * and address-finder results come back through onActivityResult, and a changed country or a finder
 * result restarts the chain at loadPrefill. Finishing writes the form values into
 * addressIntentData and returns it with RESULT_OK.
 */
package com.soltator.checkout.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import java.util.HashMap;

import app.checkout.AddressFormManager;
import app.checkout.dispatch.DeliveryAddressClickListener;
import app.checkout.dispatch.DeliveryAddressFormCallback;
import app.support.AddressResultHolder;
import models.AddressFormState;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The delivery address form: for a cart (extra ARG_SHOPPING_CART_ID), with the cart's valid
 * shipping locations and its delivery instructions, or for a club subscription's address. The
 * address returns in ARG_ADDRESS_INTENT_DATA.
 */
public class DeliveryAddressActivity extends BaseActivity {
    /**
     * onActivityResult accepts this local code and
     * AddressFormManager.REQUEST_DELIVERY_INSTRUCTIONS alike for the instructions picker.
     */
    public static final int REQUEST_DELIVERY_INSTRUCTIONS = 1000;

    /**
     * Comes in through the intent and goes back out; completeAddress and saveShippingAddress
     * change this same object before returning it.
     */
    public AddressFormState addressIntentData;
    /**
     * onActivityResult allows this to be null, but completeAddress and saveShippingAddress call it
     * without checking.
     */
    public AddressFormManager addressFormHelper;
    /**
     * Stays null when there is no cart id extra or the lookup finds no cart; null selects the
     * subscription path: no shipping-location request, saveShippingAddress after confirmation, and
     * no cart id sent to the finder.
     */
    public CartBackend cart;
    public LinearLayout formContainer;
    public NestedScrollView scrollView;
    public View loadingContainer;
    public View continueContainer;
    public TextInputLayoutWithEditText deliveryInstructionsView;
    /**
     * Comes from the "countryCode" extra, or ApiClient's code when the extra is absent; it is the
     * last fallback for selectedCountry.
     */
    public String countryCode;
    /**
     * Every prefill, location and format request uses this value, and the address finder receives
     * it too.
     */
    public String selectedCountry;
    public String previousCountry;
    /** The form's values as built, to tell whether the user changed the address. */
    public HashMap<String, String> initialFieldValues;
    /** Values to put in the form once built (from the address finder or the device's location). */
    public HashMap<String, String> prefillValues;
    /**
     * Set together with prefillValues from an address-finder result.
     */
    public boolean prefillFromLocation;
    /** The subscription's address being edited, when there is no cart. */
    public HashMap<String, String> shippingAddress;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ViewUtils.setActionBarTypeface(this);

        // An empty bundle stands in for missing extras, so each lookup below falls back to its
        // default.
        Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        countryCode = args.getString("countryCode", ApiClient.getCountryCode());
        if (args.containsKey("ARG_SHOPPING_CART_ID")) {
            cart = AddressResultHolder.getCartById(args.getLong("ARG_SHOPPING_CART_ID", 0L));
        }
        // Without the extra a new AddressFormState is used; its formValues are then null, so
        // shippingAddress stays null and the country comes from the cart or countryCode.
        addressIntentData = args.containsKey("ARG_ADDRESS_INTENT_DATA") ? (AddressFormState) args.getSerializable("ARG_ADDRESS_INTENT_DATA") : new AddressFormState();
        // Incoming form values count as the subscription address only when there is no cart.
        if (cart == null && addressIntentData.formValues != null) {
            shippingAddress = addressIntentData.formValues;
        }
        AddressFormManager.init();

        formContainer = findViewById(R.id.form_container);
        scrollView = findViewById(R.id.scroll_view);
        loadingContainer = findViewById(R.id.loading_container);
        continueContainer = findViewById(R.id.continue_container);
        // The button row and the instructions field both start hidden; completeAddress copies the
        // instructions back only while the field is visible, so while it is hidden
        // addressIntentData keeps its earlier instructions.
        continueContainer.setVisibility(View.GONE);
        deliveryInstructionsView = findViewById(R.id.delivery_instructions);
        deliveryInstructionsView.setVisibility(View.GONE);
        if (addressIntentData.deliveryInstructions != null) {
            deliveryInstructionsView.setText(addressIntentData.deliveryInstructions);
        }
        findViewById(R.id.continue_button).setOnClickListener(new DeliveryAddressClickListener(this, 1));

        // Country precedence: the form's "country" value, then the cart's shipping_country, then
        // countryCode; with no extras and no cart, ApiClient's country code is used.
        if (addressIntentData.formValues != null && addressIntentData.formValues.containsKey("country")) {
            selectedCountry = addressIntentData.formValues.get("country");
        } else if (cart != null) {
            selectedCountry = cart.shipping_country;
        } else {
            selectedCountry = countryCode;
        }
        previousCountry = selectedCountry;
        loadPrefill();
    }

    /** Reads the user's saved address, then the cart's valid locations, then the form. */
    public void loadPrefill() {
        // The spinner is shown and the old fields are removed before each request, so a reload
        // after a country change never leaves the previous country's fields on screen.
        loadingContainer.setVisibility(View.VISIBLE);
        formContainer.removeAllViews();
        ApiClient.getInstance().getService().getUserPrefill(selectedCountry).enqueue(new Callback<Prefill>() {
            @Override
            public void onResponse(Call<Prefill> call, Response<Prefill> response) {
                // A non-2xx response is treated like a failure and passes a null prefill.
                loadLocations(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<Prefill> call, Throwable cause) {
                loadLocations(null);
            }
        });
    }

    public void loadLocations(Prefill prefill) {
        // Without a cart the location request is skipped and the format is loaded with null
        // locations.
        if (cart == null) {
            loadAddressFormat(prefill, null);
            return;
        }
        ApiClient.getInstance().getService().getValidShippingLocations(cart.merchant_id, selectedCountry).enqueue(new Callback<ValidShippingLocations>() {
            @Override
            public void onResponse(Call<ValidShippingLocations> call, Response<ValidShippingLocations> response) {
                loadAddressFormat(prefill, response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<ValidShippingLocations> call, Throwable cause) {
                loadAddressFormat(prefill, null);
            }
        });
    }

    public void loadAddressFormat(Prefill prefill, ValidShippingLocations locations) {
        // The callback gets this activity along with both earlier results, which may be null.
        ApiClient.getInstance().getService().getAddressFormat(selectedCountry).enqueue(new DeliveryAddressFormCallback(this, prefill, locations));
    }

    /** Where the format names an address finder, a button opens it; the picked address fills the form. */
    public void showAddressFinder(AddressFormat format) {
        View find = findViewById(R.id.find_address);
        // The button is hidden when there is no format or the format names no finder service.
        AddressFinderActivity.Service service = format != null ? format.address_finder : null;
        find.setVisibility(service != null ? View.VISIBLE : View.GONE);
        // The listener reads selectedCountry when tapped, but service is fixed at the moment
        // showAddressFinder ran; the result returns to the finder branch of onActivityResult.
        find.setOnClickListener(view -> {
            Intent intent = new Intent(this, AddressFinderActivity.class);
            intent.putExtra("ARG_ADDRESS_FINDER_SERVICE", service);
            intent.putExtra("countryCode", selectedCountry);
            if (cart != null) {
                intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
            }
            startActivityForResult(intent, AddressFinderActivity.requestCode);
        });
    }

    /** Returns the address (and the instructions) to the checkout. */
    public void completeAddress(String screen) {
        previousCountry = selectedCountry;
        // formValues and shippingAddress end up as the same map.
        addressIntentData.formValues = addressFormHelper.getFormValues();
        addressIntentData.shippingAddress = addressIntentData.formValues;
        // Stays false when initialFieldValues is null; otherwise HashMap.equals compares every key
        // and value, so an initial {city=A} against a submitted {city=B} gives true.
        addressIntentData.deliveryAddressChanged = initialFieldValues != null && !initialFieldValues.equals(addressIntentData.formValues);
        if (deliveryInstructionsView.getVisibility() == View.VISIBLE) {
            addressIntentData.deliveryInstructions = deliveryInstructionsView.getText();
        }
        // Records the "Review order" action for the screen that finished the form, either the form
        // itself or the confirmation step.
        AddressFormManager.trackAction(screen, "Review order", cart);
        Intent data = new Intent();
        data.putExtra("ARG_ADDRESS_INTENT_DATA", addressIntentData);
        setResult(Activity.RESULT_OK, data);
        supportFinishAfterTransition();
    }

    /** Returns the edited subscription address. */
    public void saveShippingAddress() {
        // Unlike completeAddress, this sets neither deliveryAddressChanged nor the instructions.
        shippingAddress = addressFormHelper.getFormValues();
        addressIntentData.formValues = shippingAddress;
        addressIntentData.shippingAddress = shippingAddress;
        Intent data = new Intent();
        data.putExtra("ARG_ADDRESS_INTENT_DATA", addressIntentData);
        setResult(Activity.RESULT_OK, data);
        supportFinishAfterTransition();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The form helper sees the result first; only a result it handles is checked for a country
        // change. The check ignores case, so "de" after "DE" does not reload.
        if (addressFormHelper != null && addressFormHelper.handleActivityResult(requestCode, resultCode, data)) {
            String selectedKey = data != null ? data.getStringExtra("ARG_SELECTED_KEY") : null;
            // A new country loads its own form.
            if (data != null && "country".equals(data.getStringExtra("ARG_FIELD_KEY")) && selectedKey != null && !selectedCountry.equalsIgnoreCase(selectedKey)) {
                selectedCountry = selectedKey;
                loadPrefill();
            }
        } else if (requestCode == AddressFormManager.REQUEST_CONFIRM_ADDRESS && resultCode == Activity.RESULT_OK) {
            if (cart != null) {
                completeAddress("Address Confirmation");
            } else {
                saveShippingAddress();
            }
        } else if ((requestCode == REQUEST_DELIVERY_INSTRUCTIONS || requestCode == AddressFormManager.REQUEST_DELIVERY_INSTRUCTIONS) && resultCode == Activity.RESULT_OK && data != null) {
            // data must carry ARG_SELECTED_OPTION; only its name is shown, and the field is
            // restyled with setSmokeColor.
            deliveryInstructionsView.setText(((OptionBackend) data.getSerializableExtra("ARG_SELECTED_OPTION")).name);
            deliveryInstructionsView.setSmokeColor();
        } else if (requestCode == AddressFinderActivity.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            // The finder's values are stored and the chain reloads, so they can be put into the
            // rebuilt form; selectedCountry does not change here.
            prefillValues = (HashMap<String, String>) data.getSerializableExtra("ARG_PREFILL_VALUES");
            prefillFromLocation = data.getBooleanExtra("ARG_PREFILL_FROM_LOCATION", false);
            loadPrefill();
        }
        // super is called for every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The back action is tracked with the screen that launched this one, taken from
            // ARG_LAUNCHED_FROM.
            AddressFormManager.trackBack("Shipping info", getIntent().getStringExtra("ARG_LAUNCHED_FROM"), cart);
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
