/*
 * Drives sign-up by email, Facebook or Google and the optional merge of that login into the
 * account already on the device. Facebook data arrives in onFacebookUserData, which starts a login
 * thread, and Google sign-in starts a token login thread. Login results come back as EventBus
 * events on the main thread; these store mergeToken and then show a password dialog, request an
 * OAuth token or open the merge dialog. The dialog's accept or decline choice maps to mergeUser,
 * whose callbacks end in onUserResult, which saves the user, schedules syncs and leaves the
 * screen. progressDialog is created lazily by showProgress and released by dismissProgress, while
 * a visible progressBar makes onClick ignore taps.
 */
package com.soltator.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.support.UserLoginListener;
import app.support.ProfileSyncManager;
import app.support.ActivityNavigator;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.dialogfragments.MergeAccountDialogFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.ViewUtils;
import com.soltator.workers.DownloadUserWineDataWorker;

import app.events.FacebookLoginErrorEvent;
import app.events.FacebookLoginSuccessEvent;
import app.events.GoogleLoginErrorEvent;
import app.events.GoogleLoginSuccessEvent;

import app.callbacks3.RegisterClickListener;
import app.callbacks3.PreferenceWriter;
import app.callbacks3.AppUtils;

import listeners.GoogleLoginListener;
import listeners.PasswordChangeListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

import pj.DaoSession;
import analytics.Analytics;
import tracking.AnalyticsHelper;
import app.taltavo.WinePreferenceSync;
import app.wine.detail.HighlightsPanel;
import app.login.TokenLoginRunnable;
import app.login.FacebookLoginThread;
import session.UserSession;
import jobs.SyncUserJob;
import helpers.PreferenceHelper;

/**
 * A Screen for Soltator Registration via email, Facebook or Google.
 */
public class RegisterActivity extends BaseFragmentActivity implements UserLoginListener, MergeAccountDialogFragment.MergeListener, View.OnClickListener, GoogleLoginListener, PasswordChangeListener {
    public Button emailButton;
    public Button facebookButton, googleButton;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    public TextView alreadyAccountText;
    public long initialUserId;
    /**
     * Copied from the merge flag by FetchUserCallback; when true, onUserResult clears the local
     * database before saving the new user.
     */
    public boolean combineAccounts;
    public String facebookAccessToken;
    public String facebookUserId;
    /**
     * Token from the latest Facebook or Google login success event; every mergeUser call in this
     * class passes it.
     */
    public String mergeToken;
    /**
     * Set to true only by the Facebook success handler; while true, handleGoogleFailure and
     * onGoogleSignInFailed do nothing.
     */
    public boolean googleLoggedIn;

    /**
     * Exchanges the current Facebook token and user id for an OAuth token through the external
     * grant. AccessToken.getCurrentAccessToken() is dereferenced without a check, so a Facebook
     * token must be present when this runs.
     */
    public final void requestFacebookLogin() {
        SoltatorGoRestInterface soltatorApiManager = restInterface;
        SocialNetwork network = SocialNetwork.facebook;
        String accessToken = AccessToken.getCurrentAccessToken().getToken();
        String socialUserToken = facebookUserId;

        soltatorApiManager.requestOAuthTokenExternal("external", network, accessToken, socialUserToken, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").enqueue(new Callback<OAuth>() {
            @Override
            public void onFailure(Call<OAuth> call, Throwable t) {
                Log.e("RegisterActivity", "onFailure");
                // A network failure and a successful reply both open the merge dialog with
                // provider 2. Only an HTTP error reply goes to the splash screen with Facebook
                // login.
                showMergeDialog(2);
            }

            @Override
            public void onResponse(Call<OAuth> call, Response<OAuth> response) {
                if (response.isSuccessful()) {
                    showMergeDialog(2);
                } else {
                    ActivityNavigator.startSplash(RegisterActivity.this, SplashActivity.LoginType.FB, false);
                }
            }
        });
    }

    /**
     * Tracks the failed social attempt and re-enables the buttons that the Facebook click
     * disabled.
     */
    public void onSocialLoginFailed() {
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.REGISTER_SOCIAL_FAIL);
        setButtonsEnabled(true);
    }

    /**
     * Tells MergeAccountCallback how to report a failed merge; it is separate from the integer
     * provider codes used by onUserResult and the merge dialog.
     */
    public enum LoginProvider {
        FB, EMAIL, GOOGLE;
    }

    /**
     * Dialog result for option select in merge account dialog
     * @param resultId Result id for type of option select
     */
    @Override
    public void onMergeDeclined(int resultId) {
        // Maps dialog results to merges with mustMergeAccounts false. Result 0 merges as GOOGLE,
        // but only when a Google user id is stored. Result 2 becomes merge type 1 (FB) and 3
        // becomes type 2 (EMAIL). Any other value is passed on unchanged, and mergeForProvider
        // acts only on 1, 2 or 3.
        AnalyticsHelper.setUserId(CoreApplication.getCurrentUserId());

        showProgress();
        ProfileFragment.sBottomSheetShown = true;

        if (resultId == 0) {
            if (!TextUtils.isEmpty(CoreApplication.instance.getPreferences().getString("googleplus_user_id", ""))) {
                mergeUser(LoginProvider.GOOGLE, mergeToken, false);
            }
        } else if (resultId == 2) {
            mergeForProvider(1, false);
        } else if (resultId == 3) {
            mergeForProvider(2, false);
        } else {
            mergeForProvider(resultId, false);
        }
    }

    /**
     * When it acts, it tracks the failure, shows a message and recreates the activity, which
     * rebuilds the screen from onCreate.
     */
    public void handleGoogleFailure() {
        if (!googleLoggedIn) {
            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.REGISTER_SOCIAL_FAIL);
            showMessage(getString(R.string.google_plus_login_failed));
            recreate();
        }
    }

    /**
     * The field is nulled after dismissing, so a second call does nothing and the next
     * showProgress builds a fresh dialog.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Will be called once user authenication has been done
     */
    public void continueAfterLogin() {
        // Both outcomes of the password dialog, onSuccess and onFailure, end here and go on with
        // the Facebook OAuth request.
        requestFacebookLogin();
    }

    /**
     * Reuses a dismissed dialog if one is still held; otherwise creates an indeterminate dialog
     * that cannot be cancelled.
     */
    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        } else {
            progressDialog = ProgressDialog.show(this, getString(R.string.please_wait), getString(R.string.loading_dot), true, false);
        }
    }

    public void startGoogleLogin() {
        // Offline, only a message is shown; online, this activity is passed to the sign-in manager
        // as both context and listener.
        if (AppUtils.isOnline()) {
            ProfileSyncManager.getInstance().signInWithGoogle(this, this);
        } else {
            showMessage(getString(R.string.internet_not_available));
        }
    }

    /**
     * All four controls are toggled together; onResume re-enables them each time the screen
     * returns.
     */
    public final void setButtonsEnabled(boolean enabled) {
        emailButton.setEnabled(enabled);
        alreadyAccountText.setEnabled(enabled);
        facebookButton.setEnabled(enabled);
        googleButton.setEnabled(enabled);
    }

    /**
     * Removes any dialog tagged MergeAccountDialog in the same transaction, so only one is shown.
     * Adding to the back stack lets Back pop the dialog.
     */
    public void showMergeDialog(int provider) {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("MergeAccountDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        DialogFragment newFragment = MergeAccountDialogFragment.newInstance(provider);
        newFragment.show(ft, "MergeAccountDialog");
    }

    /**
     * Same steps as showMergeDialog(0); used after a Google login succeeds.
     */
    public void showDefaultMergeDialog() {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("MergeAccountDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        DialogFragment newFragment = MergeAccountDialogFragment.newInstance(0);
        newFragment.show(ft, "MergeAccountDialog");
    }

    /**
     * Trigger user merge
     * @param loginProvider Current Logged in provider
     */
    public void mergeUser(final LoginProvider loginProvider, final String userToken, final boolean mustMergeAccounts) {
        // The flag is sent as 1 or 0. MergeAccountCallback keeps the flag for the follow-up fetch
        // and the provider for failure reporting.
        restInterface.mergeUser(userToken, mustMergeAccounts ? 1 : 0).enqueue(new MergeAccountCallback(this, mustMergeAccounts, loginProvider));
    }

    /**
     * Marge user on the requested provider
     * @param mergeType merge type of the provider
     * @param mustMergeAccounts true if account should be merged
     */
    public void mergeForProvider(int mergeType, boolean mustMergeAccounts) {
        final LoginProvider provider = LoginProvider.EMAIL;

        // Type 1 merges as FB, types 2 and 3 both merge as EMAIL, and any other type sends no
        // request.
        if (mergeType == 1) {
            mergeUser(LoginProvider.FB, mergeToken, mustMergeAccounts);
        } else if (mergeType == 3) {
            mergeUser(provider, mergeToken, mustMergeAccounts);
        } else if (mergeType == 2) {
            mergeUser(provider, mergeToken, mustMergeAccounts);
        }
    }

    @Override
    public void onMergeAccepted(int resultType) {
        // Same mapping as onMergeDeclined but with mustMergeAccounts true. Result types other than
        // 0, 2 and 3 send no request, and this path does not set the analytics user id.
        showProgress();
        ProfileFragment.sBottomSheetShown = true;

        if (resultType == 0) {
            if (!TextUtils.isEmpty(CoreApplication.instance.getPreferences().getString("googleplus_user_id", ""))) {
                mergeUser(LoginProvider.GOOGLE, mergeToken, true);
            }
        } else if (resultType == 2) {
            mergeForProvider(1, true);
        } else if (resultType == 3) {
            mergeForProvider(2, true);
        }
    }

    @Override
    public void onGoogleSignInFailed() {
        // Same guard as handleGoogleFailure, but no failure event is tracked.
        if (!googleLoggedIn) {
            showMessage(getString(R.string.google_plus_login_failed));
            recreate();
        }
    }

    @Override
    public void onFailure() {
        continueAfterLogin();
    }

    @Override
    public void onSuccess() {
        continueAfterLogin();
    }

    @Override
    public void onGoogleSignInSuccess(String firstName, String lastName) {
        // Falls back to an empty id if none is stored. The token login runs on a new thread, with
        // the progress dialog shown first.
        final String googleUserId = CoreApplication.instance.getPreferences().getString("googleplus_user_id", "");
        showProgress();
        new Thread(new TokenLoginRunnable(googleUserId, firstName, 1)).start();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-in manager sees every result first; request code 1 then closes this screen with
        // RESULT_OK.
        ProfileSyncManager.getInstance().onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.REGISTER_BUTTON_BACK);
        // Back tracks an event and finishes with the transition instead of the default back
        // handling.
        supportFinishAfterTransition();
    }

    @Override
    public void onClick(final View v) {
        // Taps are ignored while the progress bar is visible; the merge callbacks hide it again.
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        switch(v.getId()) {
            case (R.id.fbRegistration_Layout): {
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.REGISTER_BUTTON_FB);
                // The buttons stay disabled until onSocialLoginFailed, the offline branch below or
                // onResume enables them.
                setButtonsEnabled(false);
                boolean isUserConnected = AppUtils.isOnline();
                if (isUserConnected) {
                    loginWithFacebook(false, true);
                } else {
                    alreadyAccountText.setText(getString(R.string.try_again_when_you_are_online));
                    showMessage(getString(R.string.internet_not_available));
                    setButtonsEnabled(true);
                }
                break;
            }
            case (R.id.googleRegistration_Layout): {
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.REGISTER_BUTTON_GOOGLE);
                // Google sign-in does not disable the buttons or track offline attempts;
                // startGoogleLogin handles the offline message itself.
                startGoogleLogin();
                break;
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.getInstance().trackScreen("Android - Register");
        setContentView(R.layout.why_not_register_screen);

        alreadyAccountText =            findViewById(R.id.already_account);
        emailButton =                   findViewById(R.id.emailRegistration_Layout);
        progressBar =                   findViewById(R.id.progressBar);

        // The email button and the existing-account link share one listener class, told apart by 0
        // and 1.
        emailButton.setOnClickListener(new RegisterClickListener(this, 0));
        alreadyAccountText.setOnClickListener(new RegisterClickListener(this, 1));

        // Saved before any login changes the id.
        initialUserId = CoreApplication.getCurrentUserId();

        facebookButton = findViewById(R.id.fbRegistration_Layout);
        googleButton   = findViewById(R.id.googleRegistration_Layout);

        facebookButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);

        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.REGISTER_SCREEN_SHOW);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoogleLoginErrorEvent event) {
        dismissProgress();
        // HTTP 403 sends the user to the splash screen with Google login and true. Any other
        // error, or an event with no response, is handled as a Google failure.
        if (event.response != null && event.response.code() == 403) {
            ActivityNavigator.startSplash(this, SplashActivity.LoginType.GOOGLE, true);
        } else {
            handleGoogleFailure();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the flag from getIntent(), the intent this activity was started with, not the new
        // one. The sign-up method is chosen by the first stored id that is not empty: Facebook,
        // then Google, otherwise email.
        if (getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false)) {
            if (!PreferenceHelper.isPreferenceEmpty(CoreApplication.instance, "facebook_user_id", "")) {
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CHECKOUT_FLOW_SIGN_UP_COMPLETE, "Signup method", Analytics.SignUpMethod.FACEBOOK);
            } else if (!PreferenceHelper.isPreferenceEmpty(CoreApplication.instance, "googleplus_user_id", "")) {
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CHECKOUT_FLOW_SIGN_UP_COMPLETE, "Signup method", Analytics.SignUpMethod.GOOGLE);
            } else {
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CHECKOUT_FLOW_SIGN_UP_COMPLETE, "Signup method", Analytics.SignUpMethod.EMAIL);
            }
        }
        // onUserResult sends such an intent during the purchase flow; it closes this screen with
        // RESULT_OK.
        if (intent.getBooleanExtra("arg_close", false)) {
            setResult(RESULT_OK);
            supportFinishAfterTransition();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Every item is reported as handled, but only home acts.
        switch (item.getItemId()) {
            case android.R.id.home:
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.REGISTER_BUTTON_BACK);
                finish();
                return true;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoogleLoginSuccessEvent event) {
        dismissProgress();
        // Keeps the token for the merge request that the dialog choice will trigger.
        mergeToken = event.token;
        showDefaultMergeDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        setButtonsEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FacebookLoginErrorEvent event) {
        dismissProgress();
        if (event.response != null && event.response.code() == 403) {
            ActivityNavigator.startSplash(this, SplashActivity.LoginType.FB, true);
        } else {
            onSocialLoginFailed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FacebookLoginSuccessEvent event) {
        dismissProgress();
        mergeToken = event.token;
        // Setting this on Facebook success stops later Google failure handlers from reacting.
        googleLoggedIn = true;

        User user = UserSession.getCurrentUser();
        String emailFb = CoreApplication.instance.getPreferences().getString("facebook_email", "");

        // With a stored Facebook email and a non-empty current alias, the password dialog runs
        // first, and either of its outcomes continues to requestFacebookLogin. Otherwise the OAuth
        // request is made directly. getAlias() is dereferenced, so a user with a null alias would
        // throw here.
        if (!emailFb.isEmpty() && user != null && !user.getAlias().isEmpty()) {
            ProfileSyncManager.getInstance().showPasswordDialog(this, user.getAlias(), emailFb, this);
        }else{
            requestFacebookLogin();
        }
    }

    @Override
    public void onFacebookUserData(final JSONObject jObject, final boolean connected) {
        // Being offline or disconnected, or having no usable token, all count as a failed social
        // login.
        if (connected && AppUtils.isOnline()) {
            final AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken == null || TextUtils.isEmpty(accessToken.getToken())) {
                onSocialLoginFailed();
                return;
            }
            // Prefers the id from the JSON with the current token; with no JSON, it falls back to
            // the current token and the stored facebook_user_id.
            if (jObject != null) {
                facebookUserId = jObject.optString("id");
                facebookAccessToken = accessToken.getToken();
            } else {
                facebookAccessToken = AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : null;
                facebookUserId = CoreApplication.instance.getPreferences().getString("facebook_user_id", null);
            }

            // The login thread starts only when both id and token are known. Otherwise the
            // social login counts as failed.
            if (facebookUserId != null && facebookAccessToken != null) {
                showProgress();
                (new FacebookLoginThread(facebookUserId, facebookAccessToken)).start();
            } else {
                onSocialLoginFailed();
            }
        } else {
            onSocialLoginFailed();
        }
    }

    /**
     * Called when user has be logged in, either via api login or combine accounts
     *
     * @param user user object to persist
     * @param loginProvider provider that user used (1 email, 2 Facebook, 3 Google)
     */
    @Override
    public void onUserResult(final UserBackend user, int loginProvider) {
        // The local database is wiped only when accounts were combined, and always before the new
        // user is saved.
        if (combineAccounts) {
            DaoSession.clearAll();
        }

        // A null user skips saving, but every step below still runs.
        if (user != null) {
            ApiClient.setUser(user);
            ActivityNavigator.saveUser(user);
        }

        // Sets the logged-in user's id as the analytics user once someone is logged in.
        if (CoreApplication.getCurrentUserId() > 0) {
            AnalyticsHelper.setUserId(CoreApplication.getCurrentUserId());
        }

        // Any provider code other than 1, 2 or 3 tracks no sign-up.
        if (loginProvider == 1) {
            AnalyticsHelper.trackSignUp(Analytics.SignUpMethod.EMAIL);
        } else if (loginProvider == 2) {
            AnalyticsHelper.trackSignUp(Analytics.SignUpMethod.FACEBOOK);
        } else if (loginProvider == 3) {
            AnalyticsHelper.trackSignUp(Analytics.SignUpMethod.GOOGLE);
        }

        WinePreferenceSync.sync();

        DownloadUserWineDataWorker.schedule();
        CoreApplication.jobManager.addJobInBackground(new SyncUserJob());

        final HighlightsPanel highlightsPanel = HighlightsPanel.getInstance();
        highlightsPanel.refresh();

        PreferenceWriter.saveBooleanPreference(CoreApplication.instance, "profile_modified", true);
        // Marks the install as no longer fresh; the key is stored exactly as spelled.
        CoreApplication.instance.getPreferences().edit().putBoolean("fresh_intallation", false).apply();

        setResult(RESULT_OK);
        // In the purchase flow, a new RegisterActivity intent carrying arg_close is started, so
        // onNewIntent can track the sign-up and close with RESULT_OK. Otherwise the main screen is
        // opened. This instance finishes in both cases.
        if (getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false)) {
            final Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("arg_close", true);
            startActivity(intent);
        } else {
            ActivityNavigator.startMain(this, true, false, true);
        }

        supportFinishAfterTransition();
    }

}
