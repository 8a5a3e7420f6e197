// Stand-in for the chat SDK's HTTP transport (SDK not served): the chat server's base address, on this machine.
package transport;

public class ChatTransport {
    public final String baseUrl;

    public ChatTransport(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
