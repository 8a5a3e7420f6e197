// Stand-in for the customer-service SDK's case UI client (SDK not served): opens the case list screen; a closed client opens nothing.
package caseui;

import android.app.Activity;
import android.content.Intent;

public class CaseUiClient {
    public static final String CASE_LIST_ACTIVITY = "com.salesforce.android.cases.ui.internal.features.caselist.CaseListActivity";

    public final CaseUiConfiguration configuration;
    public boolean closed;

    public CaseUiClient(CaseUiConfiguration configuration) {
        this.configuration = configuration;
    }

    public void launch(Activity activity) {
        if (!closed) {
            activity.startActivity(new Intent().setClassName(activity, CASE_LIST_ACTIVITY));
        }
    }

    public void close() {
        closed = true;
    }
}
