package hosts;

/**
 * A screen that loads Gmail contacts and is told when the stored Gmail token was refused.
 */
public interface GmailHost {
    void onGmailAuthFailed();
}
