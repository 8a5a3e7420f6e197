/*
 * Signs the user out in two parts that may finish in either order: disconnectGoogleSignIn turns
 * off credential auto sign-in, and onSignOutFinished is the SignOutTask listener's finish
 * callback. Each part reports to checkLogoutComplete, which remembers the finished parts and, once
 * both are done, reopens MainActivity with a logout flag and finishes. The task starts at once
 * when the intent asks for it, and otherwise after the user confirms in a sign-out dialog.
 */
package com.soltator.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.support.ProfileSyncManager;
import app.support.SignOutTask;


import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.MainActivity;
import com.soltator.dialogfragments.SignOutDialogFragment;

import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;



import org.json.JSONObject;

/**
 * Activity wrapping our logout flow
 */
public class LogoutActivity extends BaseFragmentActivity implements SignOutDialogFragment.Listener, SignOutTask.Listener {

    public boolean googleSignedOut;
    public boolean accountSignedOut;
    /**
     * Set just before each SignOutTask starts, so onSignOutFinished can measure the elapsed time
     * from it.
     */
    public long signOutStartTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean initiateSignOutFlow = (getIntent() != null) && getIntent().getBooleanExtra("EXTRA_INITIATE_SIGN_OUT_FLOW", false);
        if (initiateSignOutFlow){
            // Start signout flow immediately
            signOutStartTime = System.currentTimeMillis();
            // The direct path always passes true as the third argument, while the dialog path
            // passes the user's choice.
            new SignOutTask(this, false, true).execute();
        } else {
            // Show signout dialog
            FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            SignOutDialogFragment newFragment = new SignOutDialogFragment();
            newFragment.show(ft, "signOutDialog");
        }
    }

    public final void checkLogoutComplete(boolean googleSignedOut, boolean accountSignedOut) {
        // Once both account and google have been signed out
        if (googleSignedOut) this.googleSignedOut = googleSignedOut;
        if (accountSignedOut) this.accountSignedOut = accountSignedOut;

        if (this.googleSignedOut && this.accountSignedOut) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("logout", true);
            // CLEAR_TOP closes any activities above an existing MainActivity in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onSignOutCancelled() {
        finish();
    }

    @Override
    public void onSignOutConfirmed(boolean disconnectGooglePlus) {
        signOutStartTime = System.currentTimeMillis();
        new SignOutTask(this, false, disconnectGooglePlus).execute();
    }

    @Override
    public void onFacebookUserData(JSONObject userJson, boolean makeDBLoad) {

    }

    @Override
    public void disconnectGoogleSignIn() {
        // Turn off automatic sign-in with saved credentials
        ProfileSyncManager profileSyncManager = ProfileSyncManager.INSTANCE;
        CredentialsClient credentialsClient = Credentials.getClient((Context) this, CredentialsOptions.DEFAULT);
        credentialsClient.disableAutoSignIn();
        // Check if both parts of the logout are complete
        checkLogoutComplete(true, false);
    }

    @Override
    public void onSignOutFinished() {
        // Get current time and time difference
        final long signInTime = System.currentTimeMillis();
        // For example, a start at 1000 ms and a finish at 3500 ms log "time to logout: 2500".
        final long timeToSignIn = signInTime - signOutStartTime;
        FirebaseCrashlytics.getInstance().log("time to logout: " + timeToSignIn);

        // Notify other potentially open screens that we logged out
        BaseFragmentActivity.notifyAccountChanged();

        checkLogoutComplete(false, true);
    }
}
