package helpdesk;

import android.app.Activity;
import android.util.Log;

import async.PendingResult;
import caseui.CaseUiClient;

/** Opens the support case screens once the case client is ready. */
public class ClientReadyListener implements PendingResult.ResultListener<CaseUiClient> {
    public final Activity activity;
    public final int variant;

    public ClientReadyListener(Activity activity, int variant) {
        this.activity = activity;
        this.variant = variant;
    }

    @Override
    public void onResult(CaseUiClient client) {
        // The activity may have gone while the client was being made.
        if (!activity.isFinishing()) {
            client.launch(activity);
        }
    }

    @Override
    public void onError(Throwable error) {
        Log.w("ClientReadyListener", "The support case client could not be created", error);
    }
}
