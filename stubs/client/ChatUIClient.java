// Stand-in for the chat SDK's UI client (SDK not served): there is no live agent, so connecting ends at once with NoAgentsAvailable.
package client;

import app.chat.ChatEventSink;
import app.chat.ScrollListener;

import chat.ChatEndReason;
import chat.ChatState;

import java.util.ArrayList;
import java.util.List;

public class ChatUIClient {
    public static class Registry<T> {
        public final List<T> sinks = new ArrayList<>();
    }

    public final Registry<ChatEventSink> eventSinkRegistry = new Registry<>();
    public final Registry<ScrollListener> scrollRegistry = new Registry<>();

    public void connect() {
        for (ChatEventSink sink : new ArrayList<>(eventSinkRegistry.sinks)) {
            sink.onPresenceChanged(ChatState.Connecting);
        }
        for (ChatEventSink sink : new ArrayList<>(eventSinkRegistry.sinks)) {
            sink.onPresenceChanged(ChatState.Disconnected);
            sink.onMessageArrived(ChatEndReason.NoAgentsAvailable);
        }
    }
}
