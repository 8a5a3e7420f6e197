/*
 * Bundles the chat configuration and transport so listener constructors can take one argument.
 */
package app.chat;

import transport.ChatTransport;

public class ChatDependencies {

    public final ChatConfig config;

    public final ChatTransport httpClient;

    public ChatDependencies(ChatConfig config, ChatTransport httpClient) {
        this.config = config;
        this.httpClient =  httpClient;
    }
}
