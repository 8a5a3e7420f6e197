package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Debug screen of the menu's address validation entry. */
public class AddressValidationTestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Address validation");
        TextView text = new TextView(this);
        text.setText("Shipping addresses are validated at checkout.");
        setContentView(text);
    }
}
