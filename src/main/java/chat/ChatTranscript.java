package chat;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Transcript captured during an agent chat session.
 *
 */
public class ChatTranscript implements Serializable {
    /**
     * All messages captured in this transcript
     */
    public final List<TranscriptEntry> messages;

    /**
     * Information about the chat visitor
     */
    public final String visitorName;

    /**
     * If an agent connected, this value is true, false otherwise.
     */
    public final boolean agentConnected;

    /**
     * Post-Chat subject field entered by the end user.
     */
    public final String subject;

    /**
     * Post-Chat topic field entered by the end user.
     */
    public final String topic;

    /**
     * Key for this Chat Session
     */
    public final String sessionKey;

    /**
     * The builder's message list is kept as is, not copied, so entries added to it afterwards also
     * appear in this transcript.
     */
    public ChatTranscript(ChatTranscriptBuilder builder) {
        sessionKey = builder.sessionKey;
        messages = builder.messages;
        visitorName = builder.visitorName;
        agentConnected = builder.agentConnected;
        subject = builder.subject;
        topic = builder.topic;
    }

    /**
     * Helps conveniently create ChatTranscript objects
     */
    public static class ChatTranscriptBuilder {
        public List<TranscriptEntry> messages;

        public String visitorName;

        public String sessionKey;

        public boolean agentConnected;

        public String subject;

        public String topic;

        public ChatTranscriptBuilder() {
            // Starts with an empty list; the other fields stay null or false unless set.
            messages = new LinkedList<>();
        }
    }
}
