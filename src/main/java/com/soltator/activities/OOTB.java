package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.login.SocialSignIn;
import app.support.GoogleSignInHelper;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;

import org.json.JSONObject;

import soltator.web.app.databinding.ActivityOotbBinding;

/**
 * The first-run screen. A saved credential signs the user in from here (GoogleSignInHelper
 * resolveCredential), with the loading overlay shown meanwhile.
 */
public class OOTB extends BaseFragmentActivity implements GoogleSignInHelper.SignInCallback {
    public ActivityOotbBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOotbBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onFacebookUserData(JSONObject object, boolean success) {
        String facebookUserId = CoreApplication.instance.getPreferences().getString("facebook_user_id", "");
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (success && !TextUtils.isEmpty(facebookUserId) && accessToken != null) {
            SocialSignIn.signInWithFacebook(facebookUserId, accessToken.getToken());
        } else {
            binding.loadingOverlay.setVisibility(View.GONE);
        }
    }
}
