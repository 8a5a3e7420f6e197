// Stand-in for play-services-auth's saved-credentials entry point (not served).
package com.google.android.gms.auth.api.credentials;

import android.content.Context;

public final class Credentials {
    public static CredentialsClient getClient(Context context, CredentialsOptions options) {
        return new CredentialsClient(context, options);
    }
}
