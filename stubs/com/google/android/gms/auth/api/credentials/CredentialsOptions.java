// Stand-in for play-services-auth's saved-credentials options (not served).
package com.google.android.gms.auth.api.credentials;

public class CredentialsOptions {
    public static final CredentialsOptions DEFAULT = new CredentialsOptions();
}
