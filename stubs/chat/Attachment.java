// Stand-in for the chat SDK's attachment (SDK not served): a file sent in a chat.
package chat;

public class Attachment {
    public final Payload payload;

    public Attachment(Payload payload) {
        this.payload = payload;
    }

    public static class Payload {
        public final String mimeType;
        public final byte[] data;

        public Payload(String mimeType, byte[] data) {
            this.mimeType = mimeType;
            this.data = data;
        }
    }
}
