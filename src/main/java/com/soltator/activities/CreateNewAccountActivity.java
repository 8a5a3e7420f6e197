/*
 * Runs the account sign-up screen, where a user signs up with an e-mail and password or through
 * Facebook or Google. onCreate binds the views, registers a local finish receiver and opens an
 * e-mail hint picker. The Next menu item calls submitEmailSignup, which checks the input and
 * starts CreateAccountRunnable on a background executor. Login results come back as event-bus
 * events handled on the main thread, and they either save credentials and leave through
 * finishWithResult or redisplay the form. pendingEmail and pendingPassword carry the submitted
 * values to the success handler, and nextMenuItem must have been set by onCreateOptionsMenu before
 * any submit or error path touches it.
 */
package com.soltator.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.support.ActivityNavigator;
import app.support.FeatureFlag;
import app.support.ProfileSyncManager;
import app.support.RemoteConfigTweaks;

import analytics.Analytics;
import listeners.GoogleLoginListener;
import listeners.PasswordChangeListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.network.ErrorParser;
import session.UserSession;
import tracking.AnalyticsHelper;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.credentials.Credential;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.views.AnimationUtils;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import app.events.FacebookLoginErrorEvent;
import app.events.FacebookLoginSuccessEvent;
import app.events.GoogleLoginErrorEvent;
import app.events.GoogleLoginSuccessEvent;
import app.events.LoginErrorEvent;
import app.events.LoginSuccessEvent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.injection.ClickHandler;

import app.callbacks3.AppUtils;
import app.callbacks3.CreateAccountRunnable;
import app.callbacks3.EmailTextWatcher;
import app.callbacks3.NeedHelpClickListener;
import app.callbacks3.PasswordEditorActionListener;
import app.callbacks3.PasswordTextWatcher;

import app.login.SocialSignIn;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

public class CreateNewAccountActivity
  extends BaseFragmentActivity
  implements View.OnClickListener, PasswordChangeListener, GoogleLoginListener
{
  public static final int DEFAULT_STATE = 0;
  public TextView emailAlreadyRegisteredText;
  public final String LOG_TAG = "CreateNewAccountActivity";
  public RelativeLayout creatingAccountContainer;
  public TextView errorText;
  public View facebookSignupButton;
  public View google_plus_signup_button;
  public TextInputLayoutWithEditText emailInput;
  public View loginContainer;
  public MenuItem nextMenuItem;
  public TextInputLayoutWithEditText passwordInput;
  public View progressView;
  /**
   * Set in submitEmailSignup just before background work starts, and read by the LoginSuccessEvent
   * handler, which saves a credential only when both are non-empty.
   */
  public String pendingEmail;
  public String pendingPassword;
  public String pendingToken;
  /**
   * Set to 1 by the e-mail login success handler and to 2 by the Facebook success handler, then
   * passed to finishWithResult by the later exit paths.
   */
  public int signupSource;
  public View socialMediaView;
  public TextView needHelpText;
  /**
   * Registered in onCreate for the local action "Create_New_Account_Activity_FINISH", so other
   * code in the process can close this screen by broadcasting it; onDestroy unregisters it.
   */
  public BroadcastReceiver finishReceiver = new BroadcastReceiver()
  {

    @Override
    public void onReceive(Context paramAnonymousContext, Intent paramAnonymousIntent)
    {
      // finish() here resolves to the enclosing activity, so the broadcast closes the screen
      // itself.
      finish();
    }
  };
  
  /**
   * Always reports RESULT_OK whatever paramInt is. It then navigates onward, passing on the
   * data URI this activity was started with.
   */
  public void finishWithResult(int paramInt)
  {
    setResult(RESULT_OK);
    ActivityNavigator.navigateAfterLogin(this, getIntent().getData(), false);
  }
  
  /**
   * Hands the entered credentials to NewProfileActivity under request code 1. A RESULT_OK for
   * request 1 finishes this screen in onActivityResult.
   */
  public final void openNewProfile(String email, String password) {
    // The background check has ended by the time this runs, so Next is re-enabled and the spinner
    // hidden before moving on.
    nextMenuItem.setEnabled(true);
    progressView.setVisibility(View.GONE);
    Intent localIntent = new Intent(CreateNewAccountActivity.this, NewProfileActivity.class);
    localIntent.putExtra("from", "CreateNewAccountActivity");
    localIntent.putExtra("email", email);
    localIntent.putExtra("password", password);
    // The purchase-flow flag is forwarded as received, defaulting to false when absent.
    localIntent.putExtra("ARG_FROM_PURCHASE_FLOW", getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false));
    localIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // Forwarding the same data URI lets the next screen keep the navigation target this screen was
    // given.
    localIntent.setData(getIntent().getData());
    startActivityForResult(localIntent, 1);
  }
  
  /**
   * Marks the e-mail as already taken: shows the message and help link, returns to the login form,
   * colours both inputs with the ruby colour and re-enables Next. It leaves the progress view
   * alone, so callers hide it themselves.
   */
  public final void showEmailAlreadyRegistered() {
    emailAlreadyRegisteredText.setText(null);
    AnimationUtils.changeText(emailAlreadyRegisteredText, R.string.email_already_registered);
    needHelpText.setVisibility(View.VISIBLE);
    loginContainer.setVisibility(View.VISIBLE);
    creatingAccountContainer.setVisibility(View.GONE);
    nextMenuItem.setEnabled(true);
    emailInput.getEditText().setTextColor(ContextCompat.getColor(this, R.color.ruby_bold));
    passwordInput.getEditText().setTextColor(ContextCompat.getColor(this, R.color.ruby_bold));
    Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_ERROR_EMAIL_EXISTS);
  }
  
  /**
   * Moves the cursor to the end of the e-mail text and focuses it when the edit text exists; the
   * ruby colour and the error text are applied in either case.
   */
  public final void showErrorMessage(String message) {
    if (emailInput.getEditText() != null) {
      emailInput.getEditText().setSelection(emailInput.getEditText().getText().length());
      emailInput.getEditText().requestFocus();
    }
    emailInput.setRubyColor();
    errorText.setText(message);
    errorText.setVisibility(View.VISIBLE);
  }
  
  /**
   * Used by both social buttons when offline; with no message view nothing is shown, and
   * single-line mode is turned off so the longer message can wrap.
   */
  public void showOfflineError() {
    TextView txt = emailAlreadyRegisteredText;
    if (txt != null) {
      txt.setVisibility(View.VISIBLE);
      needHelpText.setVisibility(View.VISIBLE);
      emailAlreadyRegisteredText.setSingleLine(false);
      emailAlreadyRegisteredText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
    }
  }
  
  /**
   * The Facebook button was disabled when tapped, so it is re-enabled here. The offline message is
   * added only when there is no network, while the failure toast is shown either way.
   */
  public final void showSocialLoginFailure() {
    Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_SOCIAL_FAIL);
    facebookSignupButton.setEnabled(true);
    if (!AppUtils.isOnline()) {
      emailAlreadyRegisteredText.setVisibility(View.VISIBLE);
      needHelpText.setVisibility(View.VISIBLE);
      emailAlreadyRegisteredText.setSingleLine(false);
      emailAlreadyRegisteredText.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
    }
    showToast(getResources().getString(R.string.sharetofb_fb_login_failed));
  }
  
  public final void startAccountCreation()
  {
    // A new single-thread executor is made per call; shutdown right after execute lets the queued
    // task run to completion while refusing further tasks, so the thread ends when the task does.
    ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.execute(new CreateAccountRunnable(this, 1));
    executor.shutdown();
  }
  
  public final void submitEmailSignup()
  {
    // Tracking is wrapped so that an analytics failure cannot stop the sign-up.
    try {
      Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.SIGN_UP_WITH_EMAIL_BUTTON_NEXT);
    } catch (Exception e) {
      Log.e(LOG_TAG, "Exception : ", e);
    }
    
    // The keyboard is hidden before the online check, so it closes on the offline path too.
    ActivityNavigator.hideKeyboard(this, emailInput.getEditText());
    
    if (AppUtils.isOnline()) {
      Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_NEXT);
      // Only the e-mail is trimmed; spaces in the password are kept as typed.
      String email = emailInput.getText().trim();
      String password = passwordInput.getText();
      
      // If either field is empty the method ends here with no message, no spinner and Next
      // unchanged.
      if ((email.length() > 0) && (password.length() > 0)) {
        boolean emailValid = true;
        
        if ((email.trim().length() == 0) || (!Patterns.EMAIL_ADDRESS.matcher(email).matches())) {
          FragmentManager fm = getSupportFragmentManager();
          androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
          
          // Any earlier dialog with the same tag is removed in the same transaction, so repeated
          // taps leave one dialog on screen.
          Fragment fragment = getSupportFragmentManager().findFragmentByTag("notificationDialog");
          
          if (fragment != null) {
            ft.remove(fragment);
          }
          
          // Adding the transaction to the back stack lets the back key pop the dialog.
          ft.addToBackStack(null);
          
          NotificationDialogFragment.newInstance(getString(R.string.app_name), getString(R.string.please_enter_valid_email_id), 0).show(ft, "notificationDialog");
          
          Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_ERROR_EMAIL_INVALID);

          emailValid = false;
        }
        
        // Each value must be under 200 characters; a 200-character password ends the method with
        // nothing shown and Next still enabled.
        if ((emailValid) && (password.length() < 200) && (email.length() < 200)) {
          // Next stays disabled and the spinner visible until a result handler or openNewProfile
          // restores them, which blocks double submits.
          nextMenuItem.setEnabled(false);
          progressView.setVisibility(View.VISIBLE);
          pendingEmail = email;
          pendingPassword = password;
          
          // With the tweak on, the e-mail is checked by a third-party validation first
          if (RemoteConfigTweaks.getInstance().getLongTweak(FeatureFlag.third_party_email_validation) == 1L)
          {
            // Same executor pattern as startAccountCreation, but the runnable gets 0 instead of 1.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            
            executor.execute(new CreateAccountRunnable(this, 0));
            executor.shutdown();
          }
          else {
            startAccountCreation();
          }
        }
      }
    }
    else {
      // Offline: the form is shown again with the message, and Next is
      // re-enabled for a retry.
      emailAlreadyRegisteredText.setVisibility(View.VISIBLE);
      // Reuses the already-registered text view to show the offline message.
      emailAlreadyRegisteredText.setText(getString(R.string.unable_to_create_an_account_try_again_when_you_are_online));
      loginContainer.setVisibility(View.VISIBLE);
      creatingAccountContainer.setVisibility(View.GONE);
      nextMenuItem.setEnabled(true);
      progressView.setVisibility(View.GONE);
    }
  }
  
  @Override
  public void onFailure()
  {
    // This activity is the listener passed to saveCredential and saveFacebookCredential, and
    // failure ends the same way as success, so a credential that could not be saved does not keep
    // the user on this screen.
    finishWithResult(signupSource);
  }
  
  @Override
  public void onGoogleSignInFailed()
  {
    // Lets the user try Google sign-in again.
    google_plus_signup_button.setEnabled(true);
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    
    // ProfileSyncManager sees every result, whatever the request code, before this screen's own
    // checks.
    ProfileSyncManager.getInstance().onActivityResult(requestCode, resultCode, data);
    
    // Any cancelled result, for any request code, re-enables both social buttons that were
    // disabled when clicked.
    switch (resultCode) {
    case RESULT_CANCELED: 
      facebookSignupButton.setEnabled(true);
      google_plus_signup_button.setEnabled(true);
    }
    
    // Result of the e-mail hint picker started in onCreate
    if (requestCode == 2)
    {
      // The picked credential is stored on ProfileSyncManager and its id fills
      // the e-mail field; a null credential clears the field.
      if (resultCode == RESULT_OK)
      {
        ProfileSyncManager profileSyncManager = ProfileSyncManager.getInstance();
        // On RESULT_OK the returned intent is read without a null check, so the picker is relied
        // on to return data.
        Credential cred = (Credential)data.getParcelableExtra("com.google.android.gms.credentials.Credential");
        profileSyncManager.credential = cred;
        emailInput.setText(ProfileSyncManager.getInstance().credential == null ? null : ProfileSyncManager.getInstance().credential.getId());
      }
      else
      {
        Log.e(LOG_TAG, "Hint Read: NOT OK");
      }
    }
    
    // Request 1 is the NewProfileActivity launch from openNewProfile.
    if ((resultCode == RESULT_OK) && (requestCode == 1))
    {
      setResult(RESULT_OK);
      finish();
    }
    
    // Request code 3 leaves the screen whatever its result code.
    if (requestCode == 3)
    {
      finishWithResult(signupSource);
    }
  }
  
  @Override
  public void onBackPressed()
  {
    // The action-bar up path and this method both report CREATE_ACCOUNT_BUTTON_BACK.
    Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_BACK);
    super.onBackPressed();
  }
  
  @Override
  public void onClick(View view)
  {
    int id = view.getId();
    
    // Only the message text view is given this listener; tapping it opens the password screen with
    // the trimmed e-mail filled in, including when it is showing an offline message.
    if (id == R.id.txtEmailAlreadyRegistered) {
      Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_FORGOT_PWD);
      
      Intent intent = new Intent(this, NewPasswordActivity.class);
      
      intent.putExtra("email", emailInput.getText().trim());
      startActivity(intent);
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    // The layout must be set before any findViewById below, or every lookup returns null.
    setContentView(R.layout.create_account);
    
    socialMediaView = findViewById(R.id.social_media);
    
    emailInput = ((TextInputLayoutWithEditText)findViewById(R.id.til_email));
    passwordInput = ((TextInputLayoutWithEditText)findViewById(R.id.til_password));
    
    Intent intent = getIntent();
    
    loginContainer = findViewById(R.id.rlForLogin);
    creatingAccountContainer = ((RelativeLayout)findViewById(R.id.rlForCreatingAccount));
    emailAlreadyRegisteredText = ((TextView)findViewById(R.id.txtEmailAlreadyRegistered));
    needHelpText = ((TextView)findViewById(R.id.txtNeedMoreHelp));
    progressView = findViewById(R.id.signin_progress);
    errorText = ((TextView)findViewById(R.id.tv_error));
    
    if (intent.getBooleanExtra("hide_social", false)) {
      socialMediaView.setVisibility(View.GONE);
    }
    
    emailAlreadyRegisteredText.setOnClickListener(this);
    needHelpText.setOnClickListener(new NeedHelpClickListener(this, 2000L));
    emailInput.getEditText().addTextChangedListener(new EmailTextWatcher(this));
    
    passwordInput.getEditText().addTextChangedListener(new PasswordTextWatcher(this));
    passwordInput.getEditText().setOnEditorActionListener(new PasswordEditorActionListener(this));
    
    Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_SCREEN_SHOW, "Social networks", (getIntent() == null) || (!getIntent().getBooleanExtra("hide_social", false)));
    AnalyticsHelper.getInstance().trackScreen("Android - Sign up with email");
    // Each time the screen is created the stored registration step is reset to 1.
    CoreApplication.instance.getPreferences().edit().putInt("registration_step", 1).apply();
    LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("Create_New_Account_Activity_FINISH"));
    
    ActionBar ab = getSupportActionBar();
    
    if (ab != null) {
      // Below other activities this screen shows the up button; as the task root it
      // sets the padded logo instead.
      if (!isTaskRoot()) {
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
      } else {
        ab.setDisplayUseLogoEnabled(true);
        ab.setLogo(R.drawable.actionbar_logo_padded);
      }
      ViewUtils.setActionBarTypeface(this);
    }
    
    facebookSignupButton = findViewById(R.id.signupwithfacebook_layout);
    google_plus_signup_button = findViewById(R.id.signupwithgoogle_layout);
    
    facebookSignupButton.setOnClickListener(new ClickHandler()
    {
      @Override
      public void handleClick(View paramAnonymousView) {
        // The "Connected" preference is cleared on every tap, before the online check.
        CoreApplication.instance.getPreferences().edit().putBoolean("Connected", false).apply();
        if (AppUtils.isOnline()) {
          Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_FB);
          // The button is disabled to stop repeat taps; cancelled results, Facebook failures and
          // non-403 errors re-enable it.
          facebookSignupButton.setEnabled(false);
          loginWithFacebook(true, false);
        } else {
          showOfflineError();
        }
      }
    });
    
    google_plus_signup_button.setOnClickListener(new ClickHandler()
    {
      @Override
      public void handleClick(View paramAnonymousView) {
        if (AppUtils.isOnline()) {
          Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_GOOGLE);
          // The activity is passed twice, as the host and as the GoogleLoginListener that gets
          // onGoogleSignInSuccess or onGoogleSignInFailed.
          ProfileSyncManager.getInstance().signInWithGoogle(CreateNewAccountActivity.this, CreateNewAccountActivity.this);
        } else {
          showOfflineError();
        }
      }
    });
    // Offer saved e-mail addresses as hints for the e-mail field
    try
    {
      // Request code 2 routes the picked hint back through onActivityResult. If the picker cannot
      // start, the error is recorded to Crashlytics and logged, and the screen works without
      // hints.
      startIntentSenderForResult(ProfileSyncManager.getInstance().getHintPickerIntent(this).getIntentSender(), 2, null, 0, 0, 0);
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
      Log.e(LOG_TAG, "Could not start hint picker Intent", e);
    }
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.create_new_account, menu);
    // Kept so the submit and error paths can enable and disable Next; it is null until the menu
    // has been created.
    nextMenuItem = menu.findItem(R.id.action_next);
    return true;
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    
    // The receiver is unregistered once and then cleared, so the field is null after destruction.
    if (finishReceiver != null) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }
    
    finishReceiver = null;
  }
  

  /**
   * A 403 read from event.response.code() with error code "invalid_credentials" means the e-mail
   * already has an account. Any other 403 goes on to profile creation using the current field
   * values. Other failures, or no response, show a connectivity message chosen by whether the
   * network is up.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LoginErrorEvent event)
  {
    if ((event.response != null) && (event.response.code() == 403)) {
      ErrorResponse errorResponse = ErrorParser.parse(event.response);
      if ((errorResponse != null) && (errorResponse.getError() != null) && ("invalid_credentials".equals(errorResponse.getError().getCode())))
      {
        showEmailAlreadyRegistered();
        
        // Hidden here because showEmailAlreadyRegistered does not touch the progress view.
        progressView.setVisibility(View.GONE);
      } else {
        openNewProfile(emailInput.getText().trim(), passwordInput.getText());
      }
    }
    else {
      // Any other failure restores the form: spinner hidden, login form shown, Next re-enabled.
      progressView.setVisibility(View.GONE);
      emailAlreadyRegisteredText.setVisibility(View.VISIBLE);
      needHelpText.setVisibility(View.VISIBLE);
      loginContainer.setVisibility(View.VISIBLE);
      creatingAccountContainer.setVisibility(View.GONE);
      nextMenuItem.setEnabled(true);
      if (AppUtils.isOnline())
      {
        emailAlreadyRegisteredText.setText(getString(R.string.networkconnectivity_title));
      } else {
        emailAlreadyRegisteredText.setText(getString(R.string.try_again_when_you_are_online));
      }
    }
  }
  


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back is consumed on key down so that all back handling happens in onKeyUp.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    // Finishing here with RESULT_CANCELED means onBackPressed and its
    // CREATE_ACCOUNT_BUTTON_BACK event do not run for the hardware back key.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      try {
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.SIGN_UP_WITH_EMAIL_BUTTON_BACK);
      } catch (Exception e) {
        Log.e(LOG_TAG, "Exception : ", e);
      }
      
      setResult(RESULT_CANCELED);
      finish();
      
      // The with_animation extra plays the reverse slide, and overridePendingTransition takes
      // effect because it directly follows finish().
      if (getIntent().getBooleanExtra("with_animation", false)) {
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
      }
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId()) {
    case 16908332: 
      // This branch finishes without calling setResult, so the caller receives RESULT_CANCELED
      // unless a result was set earlier.
      Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_BUTTON_BACK);
      finish();
      return true;
    case R.id.action_next: 
      submitEmailSignup();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  

  @Override
  public void onResume()
  {
    super.onResume();
    // A logged-in user (id above 0) with profile_modified set leaves the screen as soon as it
    // resumes.
    if ((CoreApplication.getCurrentUserId() > 0L) && (CoreApplication.instance.getPreferences().getBoolean("profile_modified", false)))
    {
      finishWithResult(signupSource);
    }
  }
  
  @Override
  public void onSuccess()
  {
    // Called when a credential save succeeds; the screen then leaves through finishWithResult.
    finishWithResult(signupSource);
  }
  
  @Override
  public void onFacebookUserData(JSONObject user, boolean success)
  {
    if (user != null) {
      new StringBuilder().append("user object").append(user);
      
      // A location name such as "Springfield, Illinois" is split on commas and its second part, "
      // Illinois" with the leading space kept, is stored as facebook_state; a name without a comma
      // stores nothing.
      JSONObject locationObj = user.optJSONObject("location");
      if (locationObj != null) {
        locationObj.optString("name");
        
        String location = locationObj.optString("name");
        try {
          if (!TextUtils.isEmpty(location)) {
            String[] locArray = location.split(",");
            if (locArray.length > 1)
              if (locArray[1] != null) {
                String state = locArray[1];
                CoreApplication.instance.getPreferences().edit().putString("facebook_state", locArray[1]).apply();
              }
          }
        } catch (Exception e) {
          Log.e(LOG_TAG, "Exception: ", e);
        }
      }
    }
    
    // Sign-in needs both a stored Facebook user id and a current access token; with either missing
    // the method returns without further action.
    if (success) {
      String fn = CoreApplication.instance.getPreferences().getString("facebook_user_id", "");
      String fb = null;
      if (AccessToken.getCurrentAccessToken() != null) {
        fb = AccessToken.getCurrentAccessToken().getToken();
      }
      if ((!TextUtils.isEmpty(fn)) && (fb != null)) {
        SocialSignIn.signInWithFacebook(fn, fb);
      }
    } else {
      showSocialLoginFailure();
    }
  }
  
  @Override
  public void onGoogleSignInSuccess(String name, String email)
  {
    // The stored "googleplus_user_id" value is sent as the first argument with the Google e-mail;
    // if it is empty nothing is sent, and the name parameter is not used.
    String token = CoreApplication.instance.getPreferences().getString("googleplus_user_id", "");
    if (!TextUtils.isEmpty(token)) {
      SocialSignIn.signInWithPassword(token, email);
    }
  }
  

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LoginSuccessEvent event)
  {
    progressView.setVisibility(View.GONE);
    
    // Marks the e-mail path as the sign-up source before the credential save starts.
    signupSource = 1;
    User user = UserSession.getCurrentUser();
    
    if ((pendingEmail != null) && (!pendingEmail.isEmpty()) && (pendingPassword != null) && (!pendingPassword.isEmpty()) && (user != null))
    {
      Uri image = null;
      // The image stays null unless the user has a wine image with a small square variation.
      if (user.getWineImage() != null) {
        if (user.getWineImage().getVariation_small_square() != null) {
          image = user.getWineImage().getVariation_small_square();
        }
      }
      ProfileSyncManager.getInstance().saveCredential(this, user.getAlias(), pendingEmail, pendingPassword, image, this);
    }
    


    // The screen leaves right after the save is started, without waiting for the save listener.
    finishWithResult(1);
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(GoogleLoginErrorEvent event)
  {
    if ((event.response != null) && (event.response.code() == 403)) {
      // A 403 is passed to the shared social-rejection handler for Google; every other error
      // tracks a failure, shows the offline message when there is no network, and shows the Google
      // failure toast.
      ActivityNavigator.handleSocialLoginRejected(this, SplashActivity.SocialNetwork.GOOGLE, false);
      google_plus_signup_button.setEnabled(true);
    } else {
      Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CREATE_ACCOUNT_SOCIAL_FAIL);
      google_plus_signup_button.setEnabled(true);
      
      if (!AppUtils.isOnline()) {
        TextView txt = emailAlreadyRegisteredText;
        if (txt != null) {
          txt.setVisibility(View.VISIBLE);
          needHelpText.setVisibility(View.VISIBLE);
          txt.setSingleLine(false);
          txt.setText(getResources().getString(R.string.unable_to_login_try_again_when_you_are_online));
        }
      }
      showToast(getResources().getString(R.string.google_plus_login_failed));
      google_plus_signup_button.setEnabled(true);
    }
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(GoogleLoginSuccessEvent event)
  {
    // Leaves with 3 and does not change signupSource.
    finishWithResult(3);
  }
  

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(FacebookLoginErrorEvent event)
  {
    if ((event.response != null) && (event.response.code() == 403)) {
      // A 403 is passed to the shared rejection handler for Facebook; other errors go to
      // showSocialLoginFailure, which re-enables the button.
      ActivityNavigator.handleSocialLoginRejected(this, SplashActivity.SocialNetwork.FB, false);
    } else {
      showSocialLoginFailure();
    }
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(FacebookLoginSuccessEvent event)
  {
    signupSource = 2;
    User user = UserSession.getCurrentUser();
    String fb_email = CoreApplication.instance.getPreferences().getString("facebook_email", "");
    
    // When both a Facebook e-mail and the user alias are present, the save listener's onSuccess or
    // onFailure leaves the screen; otherwise the screen leaves at once.
    if ((!fb_email.isEmpty()) && (user != null) && (!user.getAlias().isEmpty())) {
      ProfileSyncManager.getInstance().saveFacebookCredential(this, user.getAlias(), fb_email, this);
    } else {
      finishWithResult(signupSource);
    }
  }
}
