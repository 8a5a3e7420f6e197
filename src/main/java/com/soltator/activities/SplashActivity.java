package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.callbacks3.SplashActivityBase;
import app.callbacks3.SplashDialogClickListener;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * The launcher. It routes on to the home screen; after a social sign-in that the backend rejected
 * it first offers to create an account.
 */
public class SplashActivity extends SplashActivityBase {
    public enum LoginType { FB, GOOGLE }

    public enum SocialNetwork { GOOGLE, FB }

    public boolean autoLoginInProgress = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        menuEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (getIntent().getBooleanExtra("login_rejected", false)) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.social_login_not_registered)
                    .setPositiveButton(R.string.sign_up, new SplashDialogClickListener(this, 0))
                    .setNegativeButton(R.string.not_now, new SplashDialogClickListener(this, 1))
                    .setCancelable(false)
                    .show();
        } else {
            continueLaunch();
        }
    }

    /** Sign up instead of the rejected social sign-in. */
    public void onDialogConfirmed() {
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }

    /** On to the home screen, with the link the app was opened with. */
    public void continueLaunch() {
        Intent main = new Intent(this, MainActivity.class);
        main.setData(getIntent().getData());
        startActivity(main);
        finish();
    }

    public void onAutoLoginSuccess() {
        autoLoginInProgress = false;
        runOnUiThread(this::continueLaunch);
    }

    public void onAutoLoginFailed() {
        runOnUiThread(this::continueLaunch);
    }

    @Override
    public void onFacebookUserData(JSONObject object, boolean logout) {
    }
}
