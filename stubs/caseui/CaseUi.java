// Stand-in for the customer-service SDK's case UI (SDK not served): holds the configuration and makes the client that opens the case screens.
package caseui;

import android.content.Context;

import async.BasicPendingResult;
import async.PendingResult;

public class CaseUi {
    private static CaseUi instance;

    public final Context context;
    public CaseUiConfiguration configuration;
    public CaseUiClient client;

    private CaseUi(Context context) {
        this.context = context;
    }

    public static synchronized CaseUi with(Context context) {
        if (instance == null) {
            instance = new CaseUi(context.getApplicationContext());
        }
        return instance;
    }

    public PendingResult<CaseUiClient> createClient() {
        BasicPendingResult<CaseUiClient> result = new BasicPendingResult<>();
        if (configuration == null) {
            result.setError(new IllegalStateException("The case UI has no configuration"));
        } else {
            client = new CaseUiClient(configuration);
            result.setResult(client);
        }
        return result;
    }
}
