package chat;

import java.util.Date;

/**
 * Read-only view of one chat message: its text, kind, author and time.
 */
public interface ChatMessage {
    String getText();

    /**
     * @return the kind of the message
     */
    String getKind();

    String getAuthor();

    Date getTimestamp();
}
