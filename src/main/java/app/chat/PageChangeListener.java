/*
 * Receives a chat.ChatState through onPageChanged; registered through
 * ChatSession.withPresenceListener.
 */
package app.chat;

public interface PageChangeListener {
    void onPageChanged(chat.ChatState pageDisplayMode);



}
