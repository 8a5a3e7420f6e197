/*
 * Welcomes a returning user and either finishes their e-mail sign-in or lets them switch to
 * Facebook or Google. The proceed button and a runnable posted to the scroll view both go through
 * WelcomebackRunnable, with codes 0 and 1. The two social buttons share WelcomebackClickListener,
 * also with codes 0 and 1. Results come back through the GoogleLoginListener callbacks and
 * onFacebookUserData. These either start the account sign-in or turn the matching button back on.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import app.callbacks3.WelcomebackClickListener;
import app.callbacks3.WelcomebackRunnable;
import app.login.SignInThread;
import app.login.SocialSignIn;
import app.support.ProfileSyncManager;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;

import listeners.GoogleLoginListener;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Greets a returning user after a successful e-mail login ("email" and "password" extras) and
 * offers Facebook and Google sign-in too.
 */
public class WelcomebackActivity extends BaseFragmentActivity implements GoogleLoginListener {
    public View facebookButton;
    public View googleButton;
    public ScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcomeback);
        scrollView = findViewById(R.id.welcomeback_scroll);
        facebookButton = findViewById(R.id.welcomeback_facebook);
        googleButton = findViewById(R.id.welcomeback_google);
        facebookButton.setOnClickListener(new WelcomebackClickListener(this, 0));
        googleButton.setOnClickListener(new WelcomebackClickListener(this, 1));
        findViewById(R.id.welcomeback_proceed).setOnClickListener(v -> new WelcomebackRunnable(this, 0).run());
        // post runs the runnable later on the main thread, after onCreate has returned.
        scrollView.post(new WelcomebackRunnable(this, 1));
    }

    /**
     * Signs in with the credentials this screen was opened with.
     */
    public void proceed() {
        // Sign-in runs on its own thread, so finish() can close the screen at once; getStringExtra
        // gives null for an extra that was not passed.
        new SignInThread(getIntent().getStringExtra("email"), getIntent().getStringExtra("password"), true).start();
        finish();
    }

    public void startGoogleSignIn() {
        // This activity is passed both as the context and as the GoogleLoginListener that gets the
        // result.
        ProfileSyncManager.getInstance().signInWithGoogle(this, this);
    }

    public void showError(String message) {
        showMessage(message);
        // After any error both social buttons are turned back on for another try.
        facebookButton.setEnabled(true);
        googleButton.setEnabled(true);
    }

    @Override
    public void onGoogleSignInFailed() {
        googleButton.setEnabled(true);
    }

    @Override
    public void onGoogleSignInSuccess(String name, String email) {
        // An empty saved value skips the sign-in, and the Google button is left as it is.
        String token = CoreApplication.instance.getPreferences().getString("googleplus_user_id", "");
        if (!TextUtils.isEmpty(token)) {
            SocialSignIn.signInWithPassword(token, email);
        }
    }

    @Override
    public void onFacebookUserData(JSONObject object, boolean success) {
        String facebookUserId = CoreApplication.instance.getPreferences().getString("facebook_user_id", "");
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // If any piece is missing (a failed fetch, no saved user id or no current access token),
        // the Facebook button is turned back on instead of signing in.
        if (success && !TextUtils.isEmpty(facebookUserId) && accessToken != null) {
            SocialSignIn.signInWithFacebook(facebookUserId, accessToken.getToken());
        } else {
            facebookButton.setEnabled(true);
        }
    }
}
