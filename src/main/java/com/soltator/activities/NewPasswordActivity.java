package com.soltator.activities;

import android.os.Bundle;
import android.widget.EditText;

import app.callbacks3.NewPasswordActivityBase;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * The forgotten-password screen, opened with the address typed so far as "email".
 */
public class NewPasswordActivity extends NewPasswordActivityBase {
    public EditText emailInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password);
        emailInput = findViewById(R.id.new_password_email);
        emailInput.setText(getIntent().getStringExtra("email"));
    }

    @Override
    public void onFacebookUserData(JSONObject object, boolean logout) {
    }
}
