/*
 * Receives HelpDesk callbacks for a support form tied to one activity. onScreen shows the given
 * chat screen on that activity. onFields turns the received fields into a case form configuration
 * with a one-day expiry and installs it on the activity's CaseUi. It then closes any client that
 * UI already had and requests a new client whose result goes to a ClientReadyListener.
 */
package app.support;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import async.BasicPendingResult;
import async.PendingResult;
import caseform.CaseFormConfig;
import caseui.CaseUi;
import caseui.CaseUiClient;
import caseui.CaseUiConfiguration;
import chat.ChatScreen;
import forms.PrefillFields;
import helpdesk.ClientReadyListener;
import helpdesk.HelpDesk;

public final class SupportFormHandler implements HelpDesk.ScreenCallback, HelpDesk.FieldsCallback {
    public final Activity activity;

    public SupportFormHandler(final Activity activity, final int variant) {
        if (variant != 1) {
            this.activity = activity;
            return;
        }
        this.activity = activity;
    }

    @Override
    public void onScreen(final ChatScreen screen) {
        screen.show(this.activity);
    }

    @Override
    public void onFields(final Map fields) {
        final Activity activity = this.activity;
        final PrefillFields prefill = new PrefillFields(fields, 1);
        // One day, 86400 seconds.
        final long expirySeconds = TimeUnit.DAYS.toSeconds(1L);
        final CaseFormConfig config = new CaseFormConfig("https://helpcenter.example/support", "New_App_Form_Case", null,
                expirySeconds, false, prefill, null, null, null);
        final CaseUi caseUi = CaseUi.with(activity);
        caseUi.configuration = new CaseUiConfiguration(config);
        // Drop any previously created client before building a new one
        final CaseUiClient client = caseUi.client;
        // The new configuration is set before the old client is closed and cleared, so the
        // createClient call below runs with it in place.
        if (client != null) {
            client.close();
            caseUi.client = null;
        }
        final PendingResult<CaseUiClient> result = CaseUi.with(activity).createClient();
        final ClientReadyListener readyListener = new ClientReadyListener(activity, 0);
        ((BasicPendingResult) result).addResultListener(readyListener);
    }
}
