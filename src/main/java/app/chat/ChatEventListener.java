/*
 * Callbacks for chat connection, received and updated messages, errors, participant joins, title
 * changes and online status.
 */
package app.chat;

import chat.ChatMessage;

import messaging.MessageEvent;

public interface ChatEventListener {
    void onConnected();

    void onMessageReceived(MessageEvent chatMessage);

    void onMessageUpdated(MessageEvent chatMessage);

    void onErrorReceived(String errorMessage);

    void onParticipantJoined(ChatMessage jsonObject);

    void onTitleChanged(String s);

    void onOnlineStatusChanged(boolean b);
}
