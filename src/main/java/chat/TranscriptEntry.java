package chat;

import java.io.Serializable;

/**
 * Transcript entry captured in an agent chat session.
 *
 */
public class TranscriptEntry implements Serializable {
    /**
     * Body of the transcript entry
     */
    public final String text;

    /**
     * Custom field entered by the user during a Chat session.
     */
    public final ChatField field;

    /**
     * Indicate if the transcript entry is from the agent
     */
    public final boolean isAgent;

    /**
     * Indicate if the transcript entry was a system message
     */
    public final boolean isSystem;

    /**
     * Indicate if the transcript entry is a hidden message
     */
    public final boolean isHidden;

    /**
     * Values are read once here, so later changes to the builder do not reach this entry.
     */
    public TranscriptEntry(TranscriptEntryBuilder builder) {
        text = builder.text;
        field = builder.field;

        isAgent = builder.isAgent;
        isSystem = builder.isSystem;
        isHidden = builder.isHidden;
    }

    /**
     * Helps conveniently create TranscriptEntry objects
     */
    public static class TranscriptEntryBuilder {
        /**
         * Unset fields stay null or false, so an entry defaults to a visible client message.
         */
        public String text;

        public ChatField field;

        public boolean isAgent;

        public boolean isSystem;

        public boolean isHidden;
    }
}
