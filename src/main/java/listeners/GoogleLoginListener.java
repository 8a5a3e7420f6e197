package listeners;

/**
 * Receives the outcome of a Google sign-in started through ProfileSyncManager.
 */
public interface GoogleLoginListener {
    void onGoogleSignInFailed();

    void onGoogleSignInSuccess(String name, String email);
}
