package events;

/**
 * The outcome of a password change: password is the new password on success and null on failure;
 * message is the text to show.
 */
public class PasswordResultEvent {
    public final String password;
    public final String message;

    public PasswordResultEvent(String password, String message) {
        this.password = password;
        this.message = message;
    }
}
