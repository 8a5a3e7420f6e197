/*
 * Runs the screen where a signed-in user sets a new password in two fields. Submitting checks that
 * both fields match, queues a background job carrying the encoded password, and flips the view to
 * its second child while waiting. The outcome arrives as a sticky PasswordResultEvent on the main
 * thread. On success it saves the new credential through ProfileSyncManager, passing itself as the
 * listener whose onSuccess closes the screen; on failure it restores the form and shows a message.
 * Every exit calls ActivityNavigator.prepareToClose before finish, whose override adds the
 * slide-out animation.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.work.ExistingWorkPolicy;

import androidx.core.content.ContextCompat;

import app.support.ActivityNavigator;
import app.support.ProfileSyncManager;

import app.callbacks3.AppUtils;
import app.callbacks3.ChangePasswordTextWatcher;
import app.callbacks3.ClickHandler;
import app.callbacks3.EditorActionHandler;
import app.callbacks3.FirstFieldWatcher;
import app.callbacks3.JsonMapper;

import listeners.PasswordChangeListener;
import events.PasswordResultEvent;
import session.UserSession;
import security.PasswordEncoder;
import analytics.Analytics;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.views.AnimationUtils;
import com.soltator.workers.ChangePasswordWorker;
import com.soltator.workers.ConnectedWorker;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

public class ChangePasswordActivity extends BaseFragmentActivity implements PasswordChangeListener {
    /**
     * Passed as the editor-action index for the first field; the repeat field uses the literal 1.
     */
    public static final int DEFAULT_VALUE = 0;
    public View clearPasswordButton;
    public View clearRepeatButton;
    public EditText passwordField;
    public EditText repeatPasswordField;
    public TextView failureText;
    /**
     * Assigned only in onCreateOptionsMenu, where it starts disabled; in this file only a failed
     * result re-enables it.
     */
    public MenuItem doneMenuItem;
    /**
     * Child 0 holds the form and child 1 is shown while a submission is pending.
     */
    public ViewFlipper viewFlipper;
    /**
     * Read from the "user email" intent extra; without it the success path closes without saving
     * the credential.
     */
    public String userEmail;
    public boolean isFinishing;
    public boolean isSubmitting;
    public View passwordContainerLayout;

    public void leaveScreen() {
        ActivityNavigator.prepareToClose(this);
        finish();
    }

    /**
     * Compares the two fields as plain strings, so "abc" against "abd" shows the not-matching text
     * and returns before any work is queued.
     */
    public final void submitNewPassword() {
        if (passwordField.getText().toString().equals(repeatPasswordField.getText().toString())) {
            AnimationUtils.hideView(failureText);
        } else {
            AnimationUtils.changeText(failureText, R.string.change_password_not_matching);
            return;
        }

        // Only the encoded form goes into the job data, under the "password" key, serialised to
        // JSON by JsonMapper.
        String password = PasswordEncoder.encode(passwordField);
        Map<String, String> values = new HashMap<String, String>();
        values.put("password", password);
        // Enqueued as unique work named "ChangePasswordWorker" with WorkManager's REPLACE policy,
        // so a repeat submission replaces an earlier job of that name.
        ConnectedWorker.enqueueUnique("ChangePasswordWorker", JsonMapper.fromMap(values), ChangePasswordWorker.class, ExistingWorkPolicy.REPLACE);

        viewFlipper.setDisplayedChild(1);
    }

    /**
     * Calls overridePendingTransition straight after super.finish so the slide-out animation
     * applies to this close.
     */
    @Override
    public void finish() {
        super.finish();
        // Reads a static field so the navigator class is initialised
        String tag = ActivityNavigator.TAG;
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }

    /**
     * Records the cancel event before the default back handling, then closes the same way as the
     * home button.
     */
    @Override
    public void onBackPressed() {
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.SET_PASSWORD_BUTTON_CANCEL);
        super.onBackPressed();

        ActivityNavigator.prepareToClose(this);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.SET_PASSWORD_SCREEN_SHOW);
        setContentView(R.layout.activity_change_password);

        // Both fields come from the same included layout, so each clear button and edit field is
        // looked up inside its own container to tell the two apart.
        View passwordContainer = findViewById(R.id.password_container);

        View repeatPasswordContainer = findViewById(R.id.repeat_password_container);
        TextView repeatPasswordDescription = repeatPasswordContainer.findViewById(R.id.change_password_description);
        repeatPasswordDescription.setText(R.string.repeat_password);

        clearPasswordButton = passwordContainer.findViewById(R.id.btnClearPassword);
        clearRepeatButton = repeatPasswordContainer.findViewById(R.id.btnClearPassword);
        passwordContainerLayout = findViewById(R.id.constraintLayoutForPassword);
        passwordField = passwordContainer.findViewById(R.id.edtPassword);
        repeatPasswordField = repeatPasswordContainer.findViewById(R.id.edtPassword);
        viewFlipper = findViewById(R.id.vf);
        failureText = findViewById(R.id.txtPasswordFailure);

        // Each click handler gets the activity plus a distinct integer.
        clearPasswordButton.setOnClickListener(new ClickHandler(this, 0));

        clearRepeatButton.setOnClickListener(new ClickHandler(this, 1));

        passwordContainerLayout.setOnClickListener(new ClickHandler(this, 2));

        passwordField.addTextChangedListener(new FirstFieldWatcher(this));
        passwordField.setOnEditorActionListener(new EditorActionHandler(this, DEFAULT_VALUE));

        // The repeat field gets a different watcher class from the first field.
        repeatPasswordField.addTextChangedListener(new ChangePasswordTextWatcher(this));
        repeatPasswordField.setOnEditorActionListener(new EditorActionHandler(this, 1));

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        Intent intent = getIntent();
        userEmail = intent.getStringExtra("user email");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done, menu);
        doneMenuItem = menu.findItem(R.id.action_done);
        doneMenuItem.setEnabled(false);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PasswordResultEvent passwordResultEvent) {
        // Removed at once so the sticky result is not delivered again to a later registration.
        EventBus.getDefault().removeStickyEvent(passwordResultEvent);
        // A non-null password in the event marks success; null marks failure.
        if (passwordResultEvent.password != null) {
            showMessage(passwordResultEvent.message);

            // Password change was successful
            String newPassword = passwordResultEvent.password;

            User user = UserSession.getCurrentUser();
            // If the email, the new password or the current user is missing, the screen closes
            // without saving anything.
            if (userEmail == null || userEmail.isEmpty() || newPassword == null || newPassword.isEmpty() || user == null) {
                ActivityNavigator.prepareToClose(this);
                finish();
                return;
            }

            ProfileSyncManager profileSyncManager = ProfileSyncManager.getInstance();

            // Uses the small-square image variation only when both the image and that variation
            // exist, otherwise null.
            Uri profilePictureUrl = user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null ? user.getWineImage().getVariation_small_square() : null;

            profileSyncManager.saveCredential(this, user.getAlias(), userEmail, newPassword, profilePictureUrl, this);
        } else { // Password change was not successful
            // Failure puts the form back and re-enables Done so the user can submit again.
            doneMenuItem.setEnabled(true);
            viewFlipper.setDisplayedChild(0);

            // Warning message
            passwordField.setTextColor(ContextCompat.getColor(this, R.color.ruby_bold));

            // The event's message is shown only when online and non-empty. Offline, a message such
            // as "Bad password" is replaced by the try-again-when-online text.
            if (AppUtils.isOnline() && !TextUtils.isEmpty(passwordResultEvent.message)) {
                AnimationUtils.changeText(failureText, passwordResultEvent.message);

            } else {
                AnimationUtils.changeText(failureText, R.string.try_again_when_you_are_online);
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();

        switch (itemID) {
            case R.id.action_done:
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.SET_PASSWORD_BUTTON_DONE);
                submitNewPassword();
                return true;

            // The up arrow counts as a cancel, matching onBackPressed.
            case android.R.id.home:

                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.SET_PASSWORD_BUTTON_CANCEL);

                ActivityNavigator.prepareToClose(this);
                finish();

                return true;

        }

        // Items other than Done and home fall through to the default handling.
        return super.onOptionsItemSelected(item);

    }

    /**
     * Called back after the credential save that onEventMainThread starts.
     */
    @Override
    public void onSuccess() {
        ActivityNavigator.prepareToClose(this);
        finish();
    }

    /**
     * Required by PasswordChangeListener; this screen ignores that callback.
     */
    @Override
    public void onFacebookUserData(JSONObject response, boolean isSuccess) {

    }
}
