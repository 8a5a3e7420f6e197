/*
 * Shows an address read-only together with the field errors sent in the intent, and lets the user
 * accept it or go back to edit it. The errors arrive as JSON, are parsed with Gson and posted to a
 * FieldErrorViewModel whose LiveData is observed by a SwitchObserver. Continuing finishes with
 * RESULT_OK; editing, back or tapping the address finishes without setting a result, so the caller
 * receives RESULT_CANCELED. Each exit logs analytics with the cart and validationType.
 */
package com.soltator.checkout.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import app.support.AddressResultHolder;
import app.support.SingletonHolder;

import checkout.viewmodels.FieldErrorListType;
import checkout.viewmodels.FieldErrorViewModel;

import app.callbacks3.SwitchObserver;

import com.google.gson.Gson;
import com.soltator.activities.BaseActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.R;
import com.soltator.views.ViewUtils;
import com.soltator.views.databinding.ActivityConfirmAddressBinding;

import app.checkout.AddressFormManager;

import java.util.List;
import java.util.Objects;

import analytics.Analytics;

public class ConfirmAddressActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_UNUSED_FLAG = 0;

    public CartBackend cart;

    /**
     * Chooses the tracked target of the edit action: "Shipping info" when true, "Billing info"
     * otherwise.
     */
    public boolean isShipping = false;


    /**
     * Sent as the "Type" property with every validation event.
     */
    public String  validationType;

    public ActivityConfirmAddressBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        binding = ActivityConfirmAddressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        ViewUtils.setActionBarTypeface(this);
        AddressFormManager.init();

        isShipping = getIntent().getBooleanExtra("ARG_IS_SHIPPING", false);

        if (getIntent().hasExtra("ARG_SHOPPING_CART_ID")) {
            cart = AddressResultHolder.getCartById(getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L));
        }

        // The error list container starts empty, before the parsed errors are posted.
        binding.containerErrorFields.removeAllViews();

        EditText addressInfoEdit = binding.addressInfo.getEditText();


        // getEditText may return null, so the address text is set and made non-editable only when
        // an edit field exists.
        if (addressInfoEdit != null) {
            binding.addressInfo.getEditText().setText(getIntent().getStringExtra("ARG_DISPLAY_ADDRESS"));
            binding.addressInfo.getEditText().setKeyListener(null);
        }

        binding.addressInfo.setOnClickListener(this);


        binding.continueWithThisAddress.setOnClickListener(this);
        binding.editAddress.setOnClickListener(this);

        // Fails at once with a NullPointerException if no singleton instance is available.
        Objects.requireNonNull(SingletonHolder.getInstance());
        FieldErrorViewModel viewModel = new ViewModelProvider(this).get(FieldErrorViewModel.class);
        viewModel.errors.observe(this, new SwitchObserver(this));



        String fieldErrorListJSON = getIntent().getStringExtra("ARG_VALIDATE_FIELD_ERROR_LIST");
        List fieldErrors = null;
        try {
            // Gson returns null for a missing JSON string, and a parse error is logged and also
            // leaves the list null, so the observer may receive null.
            fieldErrors = (List) new Gson().fromJson(fieldErrorListJSON, new FieldErrorListType().getType());
        } catch (Exception ex) {
            Log.e(viewModel.tag, "JSON Exception while reading FieldError " + ex.getMessage());
        }
        viewModel.errors.postValue(fieldErrors);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            AddressFormManager.trackEvent(cart, Analytics.AnalyticsEvent.SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_EDIT, "Type", validationType);
            AddressFormManager.trackBack("Address Confirmation", getIntent().getStringExtra("ARG_LAUNCHED_FROM"), cart);
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        AddressFormManager.trackEvent(cart, Analytics.AnalyticsEvent.SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_EDIT, "Type", validationType);
        AddressFormManager.trackBack("Address Confirmation", getIntent().getStringExtra("ARG_LAUNCHED_FROM"), cart);
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.address_info) {
            // Tapping the address acts like back, leaving so the user can edit.
            onBackPressed();
        } else if (view.getId() == R.id.continue_with_this_address) {
            AddressFormManager.trackEvent(cart, Analytics.AnalyticsEvent.SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_CONFIRM, "Type", validationType);
            // Only this path returns RESULT_OK, telling the caller to go on with this address.
            setResult(Activity.RESULT_OK);
            supportFinishAfterTransition();

        } else if (view.getId() == R.id.edit_address) {
            AddressFormManager.trackAction("Address Confirmation", isShipping?"Shipping info":"Billing info", cart);
            AddressFormManager.trackEvent(cart, Analytics.AnalyticsEvent.SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_EDIT, "Type", validationType);
            // Finishes without a result, so the caller sees RESULT_CANCELED and keeps its form
            // open for changes.
            supportFinishAfterTransition();
        }
    }

}
