package chat;

/**
 * States of an agent chat session
 *
 */
public enum ChatState {
    /**
     * Client is ready for a new agent chat session.
     */
    Ready,

    /**
     * Chat is in verification.
     */
    Verification,

    /**
     * Chat is being initialized.
     */
    Initializing,

    /**
     * Chat is connecting.
     */
    Connecting,

    /**
     * Chat request is in queue, waiting for an agent to accept.
     */
    InQueue,

    /**
     * Chat is connected to an agent.
     */
    Connected,

    /**
     * The chat is in transition to being disconnected.
     */
    Ending,

    /**
     * The chat is disconnected.
     */
    Disconnected
}
