/*
 * Runs one of four steps of the account-creation screen, chosen by type: 0 checks the pending
 * email with a blocking call to the email-validity service, 1 logs in with the entered
 * credentials, 2 hides the progress view, and any other value shows the email-already-registered
 * message and hides progress. Types 0 and 1 do their network work on the calling thread and hand
 * UI work back through runOnUiThread, often as a new instance of this class with type 2 or 3. The
 * activity's pendingEmail and pendingToken fields are shared state: a handled check copies the
 * email into pendingToken.
 */
package app.callbacks3;

import org.greenrobot.eventbus.EventBus;
import android.content.Intent;

import analytics.Analytics;
import app.network.ErrorParser;
import app.events.LoginEvent;
import app.login.ExternalLoginHelper;
import retrofit2.Response;
import app.sync.LoginTasks;
import app.sync.PostLoginTasks;

import com.soltator.CoreApplication;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.WelcomebackActivity;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;
import com.soltator.retrofit.ApiClient;

import java.net.SocketTimeoutException;

public final class CreateAccountRunnable implements Runnable {

    /**
     * Selects the branch of run(); 0 and 1 block on network calls, while 2 and every other value
     * only touch views.
     */
    public final int type;
    public final CreateNewAccountActivity activity;

    public CreateAccountRunnable(CreateNewAccountActivity createNewAccountActivity, int type) {
        this.type = type;
        this.activity = createNewAccountActivity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                CreateNewAccountActivity createNewAccountActivity = this.activity;
                // Only validate an email address that has not been validated yet
                if (!createNewAccountActivity.pendingEmail.equals(createNewAccountActivity.pendingToken)) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.EMAIL_VALIDATION_REQUEST_SENT, "email", createNewAccountActivity.pendingEmail);
                    String email = createNewAccountActivity.pendingEmail;
                    Response response;
                    try {
                        // execute() is synchronous, so the response or exception exists before the
                        // next line; any exception, timeout or not, leaves response null and falls
                        // through to startAccountCreation below.
                        response = ApiClient.getInstance().getService().getIsValidEmail(email).execute();
                    } catch (Exception exception) {
                        if (exception instanceof SocketTimeoutException) {
                            Analytics.getInstance().track(Analytics.AnalyticsEvent.EMAIL_VALIDATION_TIMEOUT);
                        }
                        response = null;
                    }
                    // An unsuccessful status or a null body is handled like a failed call: account
                    // creation starts, pendingToken stays unchanged, and the same address is
                    // checked again on the next attempt.
                    if (response != null && response.isSuccessful()) {
                        Object body = response.body();
                        if (body != null) {
                            EmailValidityCheckModel model = (EmailValidityCheckModel) body;
                            Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.EMAIL_VALIDATION_RESPONSE_RECEIVED;
                            // Stored before the result is handled, so a second attempt with the
                            // same address goes straight to startAccountCreation even after a
                            // suggestion, warning or error was shown.
                            createNewAccountActivity.pendingToken = createNewAccountActivity.pendingEmail;
                            // Checked in the order suggestion, warning, error, valid; the first
                            // non-null message is handed with index 0, 1 or 2 to
                            // FeaturedUsersAdapter on the UI thread, and in those three cases
                            // account creation is not started here.
                            if (model.suggestionModel != null) {
                                createNewAccountActivity.runOnUiThread(new FeaturedUsersAdapter(createNewAccountActivity, model, 0));
                                Analytics.getInstance().track(event, "status", "suggestion");
                            } else if (model.warning != null) {
                                createNewAccountActivity.runOnUiThread(new FeaturedUsersAdapter(createNewAccountActivity, model, 1));
                                Analytics.getInstance().track(event, "status", "warning");
                            } else if (model.error != null) {
                                createNewAccountActivity.runOnUiThread(new FeaturedUsersAdapter(createNewAccountActivity, model, 2));
                                Analytics.getInstance().track(event, "status", "error");
                            } else if (model.valid) {
                                createNewAccountActivity.startAccountCreation();
                                Analytics.getInstance().track(event, "status", "valid");
                            } else {
                                createNewAccountActivity.startAccountCreation();
                            }
                            // Posted for every handled body, so the progress view is hidden
                            // whichever branch ran; the failure path below does not post it.
                            createNewAccountActivity.runOnUiThread(new CreateAccountRunnable(createNewAccountActivity, 2));
                            return;
                        }
                    }
                    createNewAccountActivity.startAccountCreation();
                } else {
                    createNewAccountActivity.startAccountCreation();
                }
                return;
            }
            case 1: {
                CreateNewAccountActivity createNewAccountActivity = this.activity;
                // Only the email is trimmed; the password is sent exactly as typed.
                String email = createNewAccountActivity.emailInput.getText().trim();
                String password = createNewAccountActivity.passwordInput.getText();
                Response response = ExternalLoginHelper.login(email, password);
                // When a user id is already positive and the login succeeds, the screen hands both
                // credentials to WelcomebackActivity and finishes itself instead of running the
                // login tasks.
                if (CoreApplication.getCurrentUserId() > 0L && response != null && response.isSuccessful()) {
                    Intent intent = new Intent(createNewAccountActivity, WelcomebackActivity.class);
                    intent.putExtra("email", email);
                    intent.putExtra("password", password);
                    intent.addFlags(65536);
                    createNewAccountActivity.startActivity(intent);
                    createNewAccountActivity.finish();
                } else if (response != null && response.isSuccessful()) {
                    ExternalLoginHelper.onLoginSuccess(email, password, false);
                    LoginTasks.run();
                    if (CoreApplication.getCurrentUserId() > 0L) {
                        EventBus.getDefault().post(new LoginEvent());
                        PostLoginTasks.getInstance().run();
                    }
                } else {
                    // Only an error body whose parsed code is invalid_credentials leads to the
                    // already-registered message, via type 3 which lands in the default branch; a
                    // null response or any other error posts FeatureFlags with the credentials.
                    if (response != null && response.errorBody() != null) {
                        ErrorResponse errorResponse = ErrorParser.parse(response);
                        if (errorResponse != null && errorResponse.getError() != null
                                && "invalid_credentials".equals(errorResponse.getError().getCode())) {
                            createNewAccountActivity.runOnUiThread(new CreateAccountRunnable(createNewAccountActivity, 3));
                            return;
                        }
                    }
                    createNewAccountActivity.runOnUiThread(new FeatureFlags(createNewAccountActivity, email, password));
                }
                return;
            }
            case 2: {
                // Hides the progress view; this branch is reached through runOnUiThread posts from
                // the other branches.
                this.activity.progressView.setVisibility(8);
                return;
            }
            // Reached by type 3 from the login branch, and by any type other than 0, 1 or 2.
            default: {
                CreateNewAccountActivity createNewAccountActivity = this.activity;
                createNewAccountActivity.showEmailAlreadyRegistered();
                createNewAccountActivity.progressView.setVisibility(8);
                return;
            }
        }
    }
}
