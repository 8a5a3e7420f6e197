/*
 * Shows the first-run layout and, once created, tries to sign in with a stored credential through
 * GoogleSignInHelper, with this screen as its SignInCallback. Login results arrive as event-bus
 * events: success navigates onward, while an error hides the loading overlay. Facebook user data
 * signs in with the stored Facebook id and the current token when all three checks pass; otherwise
 * the overlay is hidden.
 */
package com.soltator.activities;

import android.os.Bundle;

import com.google.android.gms.auth.api.credentials.Credential;

import app.events.LoginErrorEvent;
import app.events.LoginSuccessEvent;
import app.support.ActivityNavigator;
import app.support.ProfileSyncManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.text.TextUtils;
import android.view.View;

import app.login.SocialSignIn;
import app.support.GoogleSignInHelper;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;

import org.json.JSONObject;

import soltator.web.app.databinding.ActivityOotbBinding;

/**
 * The first-run screen. The device's saved credential (ProfileSyncManager's) signs the user in from
 * here once the screen shows (GoogleSignInHelper resolveCredential), with the loading overlay shown
 * meanwhile; signed in, the home screen opens.
 */
public class OOTB extends BaseFragmentActivity implements GoogleSignInHelper.SignInCallback {
    public ActivityOotbBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOotbBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    /** After onStart registered this screen for the sign-in's events. */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // With no stored credential nothing starts, and the screen waits for the user.
        Credential credential = ProfileSyncManager.getInstance().credential;
        if (credential != null) {
            new GoogleSignInHelper(this).resolveCredential(credential, this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event) {
        ActivityNavigator.navigateAfterLogin(this, null, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginErrorEvent event) {
        binding.loadingOverlay.setVisibility(View.GONE);
    }

    @Override
    public void onFacebookUserData(JSONObject object, boolean success) {
        // The empty default makes a missing id fail the check below.
        String facebookUserId = CoreApplication.instance.getPreferences().getString("facebook_user_id", "");
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Three things must hold: the data call succeeded, an id is stored, and a current access
        // token exists.
        if (success && !TextUtils.isEmpty(facebookUserId) && accessToken != null) {
            SocialSignIn.signInWithFacebook(facebookUserId, accessToken.getToken());
        } else {
            binding.loadingOverlay.setVisibility(View.GONE);
        }
    }
}
