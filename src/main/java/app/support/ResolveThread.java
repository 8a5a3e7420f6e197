/*
 * A thread that holds a Google sign-in result and, when run, logs into the app with that account's
 * e-mail and ID token.
 */
package app.support;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

import app.login.TokenLoginRunnable;

/**
 * Signs the Google account of a successful sign-in in to the app, off the main thread (the
 * sign-in request blocks).
 */
public class ResolveThread extends Thread {
    public final GoogleSignInHelper helper;
    public final GoogleSignInResult signInResult;
    public final GoogleApiClient client;
    public final GoogleSignInHelper.SignInCallback signInCallback;

    public ResolveThread(GoogleSignInHelper helper, GoogleSignInResult signInResult, GoogleApiClient client,
            GoogleSignInHelper.SignInCallback signInCallback) {
        this.helper = helper;
        this.signInResult = signInResult;
        this.client = client;
        this.signInCallback = signInCallback;
    }

    @Override
    public void run() {
        GoogleSignInAccount account = signInResult.getSignInAccount();
        // Without an account in the result, the thread ends without attempting a login.
        if (account != null) {
            // Calling run() directly keeps the blocking login on this background thread instead of
            // starting another one.
            new TokenLoginRunnable(account.getEmail(), account.getIdToken(), 0).run();
        }
    }
}
