// Stand-in for the chat SDK's message event (SDK not served): one chat message as the session reports it.
package messaging;

public class MessageEvent {
    public final String id;
    public final String text;

    public MessageEvent(String id, String text) {
        this.id = id;
        this.text = text;
    }
}
