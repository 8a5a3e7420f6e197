/*
 * Contract for a live chat session: the six with*Listener methods each register one callback and
 * return a ChatSession, so registrations can be chained. fetchHistory, joinRoom and the send and
 * mute operations report their outcome through Promises, while getConversation returns the current
 * ChatState synchronously.
 */
package app.chat;

import async.Promise;

import chat.AgentInfo;
import chat.Attachment;
import chat.ChatOption;
import chat.ChatState;
import chat.QueueStatus;

public interface ChatSession {
    void close();

    Promise<ChatOption> fetchHistory(String howDoIAddToCart);
    Promise<Void> joinRoom(String prechatQuestions) ;

    ChatSession withChatListener(ChatEventListener listener) ;
    ChatSession withMessageListener(ChatMessageListener listener) ;
    ChatSession withReadListener(ScrollListener listener) ;
    ChatSession withStateListener(ChatStateSource listener) ;
    ChatSession withPresenceListener(PageChangeListener listener) ;
    ChatSession withTypingListener(ChatEventSink listener) ;

    Promise<Void> sendMessage(QueueStatus.QueueMetrics lambdaMessageObject) ;
    Promise<Void> sendReaction(AgentInfo.AgentDetails reactionChoice) ;
    Promise<Void> sendAttachment(Attachment.Payload attachmentObject) ;
    Promise<Void> setMuted(boolean muteStatus);

    ChatState getConversation() ;
}
