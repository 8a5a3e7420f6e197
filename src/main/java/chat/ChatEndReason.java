package chat;

/**
 * Describes the reason the chat session was ended.
 *
 */
public enum ChatEndReason {
    /**
     * Chat was ended by the agent.
     */
    EndedByAgent,
    /**
     * Chat was ended by the client.
     */
    EndedByClient,
    /**
     * Chat ended due to no agents becoming available.
     */
    NoAgentsAvailable,
    /**
     * The chat request was not completed in time.
     */
    LiveAgentTimeout,
    /**
     * Fallback for network failures.
     */
    NetworkError,
    /**
     * We could not verify the Chat session end reason.
     */
    VerificationError,
    /**
     * The actual reason is unknown.
     */
    Unknown,

}
