package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.retrofit.ApiClient;

import app.checkout.AddressFormManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Debug screen of the menu's address validation entry: the shipping form of the user's country,
 * built by AddressFormManager from the server's format; Validate checks the required fields and
 * sends the address to the confirmation screen with the format's field errors.
 */
public class AddressValidationTestActivity extends AppCompatActivity {
    public AddressFormManager addressFormHelper;
    public LinearLayout formContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Address validation");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        formContainer = new LinearLayout(this);
        formContainer.setOrientation(LinearLayout.VERTICAL);
        root.addView(formContainer);
        Button validate = new Button(this);
        validate.setText("Validate");
        validate.setOnClickListener(view -> {
            if (addressFormHelper != null && !addressFormHelper.hasInvalidFields()) {
                addressFormHelper.confirmAddress(null, "Address validation");
            }
        });
        root.addView(validate);
        setContentView(root);
        String country = ApiClient.getCountryCode();
        ApiClient.getInstance().getService().getAddressFormat(country).enqueue(new Callback<AddressFormat>() {
            @Override
            public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
                if (response.isSuccessful() && !isFinishing()) {
                    addressFormHelper = new AddressFormManager(AddressValidationTestActivity.this, country, response.body(), formContainer, true, null);
                    addressFormHelper.buildForm();
                }
            }

            @Override
            public void onFailure(Call<AddressFormat> call, Throwable cause) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (addressFormHelper != null) {
            addressFormHelper.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
