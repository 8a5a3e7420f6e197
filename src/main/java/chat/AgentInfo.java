package chat;

/**
 * Information about the agents of a chat.
 *
 */
public interface AgentInfo {
    /**
     * Details for the agent
     */
    interface AgentDetails {
        /**
         * Get the name of the agent
         */
        String getName();

        /**
         * Get the rank of the agent
         */
        int getRank();

        /**
         * Get the agent's avatar url
         */
        String getAvatarUrl();
    }
}
