package com.soltator.checkout.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import soltator.web.app.databinding.ActivityLoadingBinding;

import com.soltator.activities.BaseActivity;

import app.checkout.AddressFormManager;

/**
 * Starts the delivery address step of checkout: the delivery address form, then the billing
 * address and card with the address it returned. The billing result (ARG_ADDRESS_INTENT_DATA,
 * PURCHASE_ORDER, card) goes back to the order review; a step left without a result closes it.
 */
public class DeliveryIntermediateActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityLoadingBinding.inflate(getLayoutInflater()).getRoot());
        if (savedInstanceState == null) {
            Intent delivery = new Intent(this, DeliveryAddressActivity.class).putExtras(getIntent());
            startActivityForResult(delivery, AddressFormManager.REQUEST_DELIVERY_ADDRESS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            finish();
        } else if (requestCode == AddressFormManager.REQUEST_DELIVERY_ADDRESS) {
            Intent billing = new Intent(this, BillingAddressActivity.class).putExtras(getIntent());
            billing.putExtra("ARG_ADDRESS_INTENT_DATA", data.getSerializableExtra("ARG_ADDRESS_INTENT_DATA"));
            billing.putExtra("ARG_LAUNCHED_FROM", "Shipping info");
            startActivityForResult(billing, AddressFormManager.REQUEST_BILLING_ADDRESS);
        } else if (requestCode == AddressFormManager.REQUEST_BILLING_ADDRESS) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
