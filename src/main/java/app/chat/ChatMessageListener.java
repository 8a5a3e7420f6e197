/*
 * Callbacks for queue status, agent info, attachment and user-left events; registered through
 * ChatSession.withMessageListener.
 */
package app.chat;

import chat.AgentInfo;
import chat.Attachment;
import chat.QueueStatus;

public interface ChatMessageListener {
    void onAttachment(QueueStatus chatAttachmentMessage);

    void onReaction(AgentInfo messageReactionMessage);

    void onReadReceipt(Attachment messageReaction);

    void onUserLeft(String userId);
}
