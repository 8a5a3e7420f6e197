/*
 * Receives RequestStatus updates and is handed an AudioScorer; registered through
 * ChatSession.withStateListener.
 */
package app.chat;

import chat.RequestStatus;

public interface ChatStateSource {

    void onStateChanged(RequestStatus status);

    void setScorer(AudioScorer audioScorer);


}
