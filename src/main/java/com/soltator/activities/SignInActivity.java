/*
 * Builds an e-mail field, a password field and a button that starts a SignInThread with the
 * trimmed e-mail and the untrimmed password. The activity hears the outcome through the default
 * EventBus, but only between onStart and onStop. LoginSuccessEvent sets RESULT_OK and finishes.
 * LoginErrorEvent shows a dialog whose positive button goes to a DialogClickHandler holding this
 * activity.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.dialogs.DialogClickHandler;
import app.events.LoginErrorEvent;
import app.events.LoginSuccessEvent;
import app.login.SignInThread;
import soltator.web.app.R;

/**
 * Signs in with an e-mail and a password. A successful sign-in closes the screen with RESULT_OK; a
 * failed one offers to choose a new password for that e-mail.
 */
public class SignInActivity extends BaseActivity {
    public EditText emailInput;
    public EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        emailInput = new EditText(this);
        emailInput.setHint(R.string.email);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        passwordInput = new EditText(this);
        passwordInput.setHint(R.string.password);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button signIn = new Button(this);
        signIn.setText(R.string.ok);
        // Both fields are read on the main thread at tap time and passed on as strings, so the
        // thread never touches the views.
        signIn.setOnClickListener(view -> new SignInThread(emailInput.getText().toString().trim(),
                passwordInput.getText().toString(), true).start());
        layout.addView(emailInput);
        layout.addView(passwordInput);
        layout.addView(signIn);
        setContentView(layout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so events posted while the screen is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * ThreadMode.MAIN hands the event over on the main thread, whatever thread posted it, which
     * finish and the dialog below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event) {
        setResult(RESULT_OK);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginErrorEvent event) {
        // The cancel button has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.sign_in_failed_new_password)
                .setPositiveButton(R.string.ok, new DialogClickHandler(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Opens the screen that sets a new password for the e-mail typed here. */
    public void onDialogConfirmed() {
        Intent intent = new Intent(this, NewPasswordActivity.class);
        // The e-mail is read again at confirmation time, so any edit made after the failure is
        // what gets passed on.
        intent.putExtra("email", emailInput.getText().toString().trim());
        startActivity(intent);
    }
}
