/*
 * Collects first and last names and an optional user name, then either creates an account with the
 * sign-up e-mail and password or updates the signed-in account's settings. Both calls report to
 * NewProfileCallback. Once the profile stands (onSuccess or onFailure), finishProfileSetup either
 * signs the new account in through ProfileDialogClickListener or closes the screen with RESULT_OK.
 * Login events from the event bus either close the screen or allow saving again, and both dismiss
 * the progress dialog that save opened.
 */
package com.soltator.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.text.TextUtils;
import android.widget.EditText;

import app.callbacks3.ProfileDialogClickListener;
import app.events.LoginErrorEvent;
import app.events.LoginSuccessEvent;
import app.sync.PostLoginTasks;

import app.callbacks3.NewProfileCallback;
import app.callbacks3.NewProfileDialogClickListener;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;

import listeners.PasswordChangeListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Finishes a new profile: first and last name and user name. Opened with "email" and "password"
 * extras from the e-mail sign-up; NewProfileCallback stores the saved profile.
 */
public class NewProfileActivity extends BaseFragmentActivity implements PasswordChangeListener {
    public SharedPreferences preferences;
    public String email;
    public String password;
    public String userName;
    public long accountId;
    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText userNameInput;
    public View saveButton;
    public View actionButton;
    public CompoundButton toggleButton;
    public ProgressDialog progressDialog;
    public String pendingUsername;
    public String pendingPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_profile);
        preferences = CoreApplication.instance.getPreferences();
        email = getIntent().getStringExtra("email");
        password = getIntent().getStringExtra("password");
        userName = email;
        // 0 means nobody is signed in; save relies on this value, which is read once at creation.
        accountId = CoreApplication.getCurrentUserId();
        firstNameInput = findViewById(R.id.new_profile_first_name);
        lastNameInput = findViewById(R.id.new_profile_last_name);
        userNameInput = findViewById(R.id.new_profile_user_name);
        saveButton = findViewById(R.id.new_profile_save);
        // actionButton refers to the same view as saveButton.
        actionButton = saveButton;
        saveButton.setOnClickListener(v -> save());
    }

    /**
     * Sends the profile; NewProfileCallback handles the answer. With the sign-up's credentials and
     * nobody signed in, the profile creates the account; else it updates the signed-in account.
     */
    public void save() {
        // The button is disabled and the dialog cannot be cancelled while the request runs; here
        // only the LoginErrorEvent handler enables the button again.
        saveButton.setEnabled(false);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        UserBackend user = new UserBackend();
        user.email = email;
        // A hidden user-name field sends a null alias instead of whatever text it holds.
        user.alias = userNameInput.getVisibility() == View.VISIBLE ? userNameInput.getText().toString() : null;
        user.first_name = firstNameInput.getText().toString();
        user.last_name = lastNameInput.getText().toString();
        if (accountId == 0L && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            // The UserBackend is turned into JSON and the password added as an extra property, so
            // only the create body carries it.
            JsonObject account = new Gson().toJsonTree(user).getAsJsonObject();
            account.addProperty("password", password);
            ApiClient.getInstance().getApi().createUser(account).enqueue(new NewProfileCallback(this));
            return;
        }
        ApiClient.getInstance().getApi().updateUserSettings(accountId, user).enqueue(new NewProfileCallback(this));
    }

    public void dismissDialog() {
        // Does nothing when no dialog was opened or it is already closed, so both event handlers
        // can call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** A new account is signed in first (SignInThread); the screen closes on its LoginSuccessEvent. */
    public void finishProfileSetup() {
        // Reads the current user id now, rather than the accountId taken at creation.
        if (CoreApplication.getCurrentUserId() == 0L && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            // The listener's onClick is called directly, with no dialog and button 0, to start the
            // sign-in.
            new ProfileDialogClickListener(this, email, password).onClick(null, 0);
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event) {
        dismissDialog();
        // Post-login tasks run on a new background thread so the main thread can close the screen
        // at once.
        new Thread(() -> PostLoginTasks.getInstance().run()).start();
        setResult(RESULT_OK);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginErrorEvent event) {
        dismissDialog();
        // The dialog closes and saving is allowed again, while the screen stays open.
        saveButton.setEnabled(true);
    }

    /**
     * The e-mail belongs to an existing account; closing the message allows another try.
     */
    public void onEmailAlreadyRegistered() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.email_already_registered)
                .setPositiveButton(android.R.string.ok, new NewProfileDialogClickListener(this, 0))
                .show();
    }

    @Override
    public void onSuccess() {
        finishProfileSetup();
    }

    /** The Google profile could not be synced; the new profile stands all the same. */
    @Override
    public void onFailure() {
        finishProfileSetup();
    }

    @Override
    public void onFacebookUserData(JSONObject object, boolean success) {
    }
}
