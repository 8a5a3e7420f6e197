/*
 * Connects Twitter or offers to disconnect it, then finishes. onCreate leaves at once without a
 * signed-in user or a network. An empty "twitter_user_name" preference starts an authorize flow,
 * whose results reach it through onActivityResult. On success it stores the user name and
 * registers the account with the backend through ConnectToTwitterCallback. Otherwise a disconnect
 * dialog is shown, and a successful backend disconnect removes the stored name and clears any
 * active Twitter session.
 */
package com.soltator.settings;

import twitter.SessionStore;
import twitter.TwitterCallback;
import twitter.TwitterLoginError;
import twitter.TwitterManager;
import twitter.TwitterSessionDetails;
import twitter.TwitterUserSession;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.callbacks3.AppUtils;

import twitterlogin.ActivityResultListener;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.ShareToTwitterActivity;
import com.soltator.dialogfragments.SignOutFromDialogFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.ApiClient;

import helpers.PreferenceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Activity wrapping our Twitter login flow
 */
public class ConnectToTwitterActivity extends BaseFragmentActivity implements SignOutFromDialogFragment.Listener {

    public static final int TWITTER_REQUEST_FLAG = 0;
    /**
     * Created only in the login branch and null in the disconnect branch, which is why
     * onActivityResult checks it.
     */
    public ActivityResultListener twitterLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CoreApplication.getCurrentUserId() <= 0 || !AppUtils.isOnline()) {
            finish();
            return;
        }

        // Connection state comes from the stored user name, which the login success path writes
        // and the disconnect success path removes.
        boolean notConnected = PreferenceHelper.isPreferenceEmpty(CoreApplication.instance, "twitter_user_name", "");

        if (notConnected) {
            twitterLogin = new ActivityResultListener();
            twitterLogin.authorize(this, new TwitterCallback<TwitterUserSession>() {
                @Override
                public void onSuccess(result.Response response) {
                    // Clears the share screen's waiting flag before anything else runs.
                    ShareToTwitterActivity.awaitingLogin = false;
                    CoreApplication.instance.getPreferences().edit()
                            .putString("twitter_user_name", ((TwitterUserSession) response.data).getUserName()).apply();
                    TwitterSessionDetails session = (TwitterUserSession) response.data;
                    TwitterAuthToken authToken = (TwitterAuthToken) session.getAuthToken();
                    // authToken.token and authToken.secret are sent as one string joined by '|'.
                    ApiClient.getInstance().getApi().connectToSocialNetwork(SocialNetwork.twitter,
                            String.valueOf(session.getUserId()), authToken.token + '|' + authToken.secret)
                            .enqueue(new ConnectToTwitterCallback(ConnectToTwitterActivity.this));
                }
                @Override
                public void onFailure(TwitterLoginError exception) {
                    // A login error closes the screen with no result set.
                    finish();
                }
            });
        } else {
            FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("signOutFromDialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            // Create and show the dialog.
            SignOutFromDialogFragment newFragment = new SignOutFromDialogFragment();
            Bundle args = new Bundle();
            // Type 1 marks the Twitter disconnect, against 0 on the Facebook screen.
            args.putInt("arg_type", 1);
            newFragment.setArguments(args);
            newFragment.show(ft, "signOutFromDialog");
        }
    }

    @Override
    public void onFacebookUserData(JSONObject userJson, boolean makeDBLoad) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (twitterLogin != null) {
            // Forwards every result to the login helper once it exists.
            twitterLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDialogCancelled(SettingsActivity.DialogType type) {
        finish();
    }

    @Override
    public void onDisconnectRequested(SettingsActivity.DialogType type) {
        // Display disconnecting message
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.please_wait));
        dialog.show();

        // Disconnect twitter on the backend
        ApiClient.getInstance().getApi().disconnectFromSocialNetwork(SocialNetwork.twitter).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // Removing the name makes the next launch take the login branch.
                    CoreApplication.instance.getPreferences().edit().remove("twitter_user_name").apply();
                    // Clears the SDK session only when one is active.
                    if (((SessionStore) TwitterManager.getInstance().sessionManager).getActiveSession() != null) {
                        ((SessionStore) TwitterManager.getInstance().sessionManager).clearActiveSession();
                    }

                    // Show message explaining what happened
                    showMessage(getString(R.string.twitter_disconnected));
                    dialog.dismiss();
                    finish();
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                showError();
            }

            // Shared by the non-2xx and failure paths: it dismisses the progress dialog, shows the
            // error and finishes the activity.
            private void showError() {
                dialog.dismiss();
                showMessage(getString(R.string.error_disconnecting_twitter));
                finish();
            }
        });
    }
}
