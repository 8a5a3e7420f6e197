package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.callbacks3.VerifyAccountInjector;
import app.callbacks3.VerifyAccountTouchListener;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * The account verification code field: a touch on it hides the error, and the clear button,
 * shown only while the code is not blank, empties it. No call that checks a code is known.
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
        clearButton.setOnClickListener(v -> {
            codeInput.setText("");
            clearButton.setVisibility(View.GONE);
        });
    }

    @Override
    public void onFacebookUserData(JSONObject object, boolean logout) {
    }
}
