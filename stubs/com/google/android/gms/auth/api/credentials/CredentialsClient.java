// Stand-in for play-services-auth's saved-credentials client (not served): no Google Play services
// here, so there is no automatic sign-in to turn off and the request completes at once.
package com.google.android.gms.auth.api.credentials;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CredentialsClient {
    public final Context context;
    public final CredentialsOptions options;

    public CredentialsClient(Context context, CredentialsOptions options) {
        this.context = context;
        this.options = options;
    }

    public Task<Void> disableAutoSignIn() {
        return Tasks.forResult(null);
    }
}
