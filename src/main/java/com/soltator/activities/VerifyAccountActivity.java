package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.callbacks3.VerifyAccountInjector;
import app.callbacks3.VerifyAccountTouchListener;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Verifies the account with a code: a touch on the code field hides the error, and the clear
 * button shows only while the code is not blank.
 */
public class VerifyAccountActivity extends BaseFragmentActivity {
    public View errorView;
    public EditText codeInput;
    public View clearButton;

    @Override
    public void inject() {
        if (injected)
            return;
        injected = true;
        ((VerifyAccountInjector) generatedComponent()).injectVerifyAccountActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_account);
        errorView = findViewById(R.id.verify_account_error);
        codeInput = findViewById(R.id.verify_account_code);
        clearButton = findViewById(R.id.verify_account_clear);
        codeInput.setOnTouchListener(new VerifyAccountTouchListener(this));
    }

    @Override
    public void onFacebookUserData(JSONObject object, boolean logout) {
    }
}
