/*
 * Connects Facebook or offers to disconnect it, then finishes. onCreate leaves at once without a
 * signed-in user or a network. An empty "facebook_user_id" preference means not connected and
 * leads to login; otherwise a disconnect dialog is shown. The dialog reports back through
 * onDialogCancelled or onDisconnectRequested, and the backend disconnect ends the activity on
 * success and on every failure.
 */
package com.soltator.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.callbacks3.AppUtils;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.dialogfragments.SignOutFromDialogFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.ApiClient;

import helpers.FacebookTokenHelper;
import helpers.PreferenceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Activity wrapping our facebook login flow
 */
public class ConnectToFacebookActivity extends BaseFragmentActivity implements SignOutFromDialogFragment.Listener {
    public static final int FACEBOOK_REQUEST_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An id of 0 or below means no user is signed in.
        if (CoreApplication.getCurrentUserId() <= 0 || !AppUtils.isOnline()) {
            finish();
            return;
        }

        boolean notConnected = PreferenceHelper.isPreferenceEmpty(CoreApplication.instance, "facebook_user_id", "");

        if (notConnected) {
            // Log in unless a current access token can still be used
            if (AccessToken.getCurrentAccessToken() == null || FacebookTokenHelper.isExpired()) {
                loginWithFacebook(true, true);
            } else {
                finish();
            }
        } else {
            String username = CoreApplication.instance.getPreferences().getString("user_name", "");
            // Usernames ending in this domain finish without being offered a disconnect.
            if (!TextUtils.isEmpty(username) && username.endsWith("@mail.example")) {
                finish();
            } else {
                FragmentManager fm = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                // Any earlier dialog with the same tag is removed in the same transaction, so only
                // one is shown.
                Fragment prev = getSupportFragmentManager().findFragmentByTag("signOutFromDialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);

                // Create and show the dialog.
                SignOutFromDialogFragment newFragment = new SignOutFromDialogFragment();
                Bundle args = new Bundle();
                // Type 0 here; the Twitter screen passes 1 for the same dialog.
                args.putInt("arg_type", 0);
                newFragment.setArguments(args);
                newFragment.show(ft, "signOutFromDialog");
            }
        }
    }

    @Override
    public void onFacebookUserData(JSONObject userJson, boolean makeDBLoad) {
        // Set result and exit
        setResult(RESULT_OK);
        finish();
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

        // Disconnect facebook on the backend
        ApiClient.getInstance().getApi().disconnectFromSocialNetwork(SocialNetwork.facebook).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // isSuccessful is true only for HTTP 2xx codes; other codes go to showError, as
                // network failures do.
                if (response.isSuccessful()) {
                    // Notify other potentially open screens that we disconnected
                    BaseFragmentActivity.notifyAccountChanged();

                    // Show message explaining what happened
                    showMessage(getString(R.string.facebook_disconnected));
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
            // error and finishes, so the activity never stays open after the call.
            private void showError() {
                dialog.dismiss();
                showMessage(getString(R.string.error_disconnecting_facebook));
                finish();
            }
        });
    }
}
