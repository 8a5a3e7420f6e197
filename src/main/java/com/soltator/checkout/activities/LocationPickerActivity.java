package com.soltator.checkout.activities;

import android.os.Bundle;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.checkout.fragments.LocationPickerFragment;

/**
 * Picks a pickup point for the cart's merchant (extras "merchant_id", optional "location"); the
 * picked point comes back as "pickup_location".
 */
public class LocationPickerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_picker);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new LocationPickerFragment()).commit();
        }
    }
}
