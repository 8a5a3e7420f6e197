// Stand-in for play-services-auth's entry points (not served): there are no Google Play services here, so a client built with these APIs fails to build.
package com.google.android.gms.auth.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class Auth {
    public static final Api<Api.ApiOptions.NoOptions> CREDENTIALS_API =
            new Api<>("Auth.CREDENTIALS_API", new UnavailableClientBuilder<Api.ApiOptions.NoOptions>(), new Api.ClientKey<Api.Client>());
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API =
            new Api<>("Auth.GOOGLE_SIGN_IN_API", new UnavailableClientBuilder<GoogleSignInOptions>(), new Api.ClientKey<Api.Client>());
    public static final CredentialsApi CredentialsApi = new CredentialsApi();
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth() {
    }

    /**
     * Every client build throws, whereas play-services-auth's builders create a client that
     * connects to Google Play services.
     */
    private static final class UnavailableClientBuilder<O> extends Api.AbstractClientBuilder<Api.Client, O> {
        @Override
        public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, O options,
                ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
            throw new IllegalStateException("Google Play services are not available");
        }
    }
}
