/*
 * Bridges a pending Google sign-in result to the helper, pairing each result with the helper and
 * callback captured at construction so the callback gets the outcome.
 */
package app.support;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Hands a silent Google sign-in that finished later to GoogleSignInHelper.handleSignInResult.
 */
public class SilentSignInCallback implements ResultCallback<GoogleSignInResult> {
    public final GoogleSignInHelper helper;
    /**
     * Only passed through to the helper; this class never calls it itself.
     */
    public final GoogleSignInHelper.SignInCallback signInCallback;

    public SilentSignInCallback(GoogleSignInHelper helper, GoogleSignInHelper.SignInCallback signInCallback) {
        this.helper = helper;
        this.signInCallback = signInCallback;
    }

    @Override
    public void onResult(GoogleSignInResult result) {
        helper.handleSignInResult(result, signInCallback);
    }
}
