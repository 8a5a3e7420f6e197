package listeners;

/**
 * Receives the outcome of saving a credential.
 */
public interface PasswordChangeListener {
    void onSuccess();

    default void onFailure() {
    }
}
