/*
 * Checks the typed address on the device, then sends a password-reset request. Success shows a
 * message and closes the screen; a refusal from the server or a network failure shows a message
 * and enables the button again.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import app.callbacks3.NewPasswordActivityBase;

import com.soltator.retrofit.ApiClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The forgotten-password screen, opened with the address typed so far as "email": asks the server
 * to mail a link for setting a new password.
 */
public class NewPasswordActivity extends NewPasswordActivityBase {
    public EditText emailInput;
    public View sendButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password);
        emailInput = findViewById(R.id.new_password_email);
        // A missing extra leaves the field empty.
        emailInput.setText(getIntent().getStringExtra("email"));
        sendButton = findViewById(R.id.new_password_send);
        sendButton.setOnClickListener(v -> requestNewPassword());
    }

    public void requestNewPassword() {
        // Trimmed so surrounding spaces neither fail the pattern check nor reach the server.
        String email = emailInput.getText().toString().trim();
        // An invalid address never reaches the network, and the button stays enabled.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showMessage(getString(R.string.please_enter_valid_email_id));
            return;
        }
        // Disabled while the request is in flight so repeated taps send no extra requests; every
        // path other than success enables it again.
        sendButton.setEnabled(false);
        ApiClient.getInstance().getApi().requestPasswordReset(email).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    showMessage(getString(R.string.new_password_mail_sent));
                    finish();
                } else {
                    // Any unsuccessful HTTP answer is reported as an unknown address.
                    showMessage(getString(R.string.new_password_unknown_email));
                    sendButton.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                showMessage(getString(R.string.unable_to_login_try_again_when_you_are_online));
                sendButton.setEnabled(true);
            }
        });
    }

    @Override
    public void onFacebookUserData(JSONObject object, boolean logout) {
    }
}
