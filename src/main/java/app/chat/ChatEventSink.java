/*
 * Callback for presence ChatState changes and ChatEndReason arrivals; registered through
 * ChatSession.withTypingListener.
 */
package app.chat;

import chat.ChatEndReason;
import chat.ChatState;

public interface ChatEventSink {
    void onPresenceChanged(ChatState chatPresenceState);

    void onMessageArrived(ChatEndReason chatFaqMessage);



}
