package listeners;

/**
 * Receives the outcome of a Google sign-in started through ProfileSyncManager.
 */
public interface GoogleLoginListener {
    void onGoogleSignInFailed();

    /** The account's ID token (the Google login's secret) and e-mail. */
    void onGoogleSignInSuccess(String idToken, String email);
}
