/*
 * Promise success listener that records the CHAT_RESPONSE_INITIALIZED_CLIENT tracking event when
 * chat initialization succeeds.
 */
package app.chat;

import async.Promise;

import tracking.EventTracker;

public class ChatInitListener implements Promise.SuccessListener {

    public ChatInitListener(ChatDependencies dependencies) {}

    @Override
    public void onSuccess(Promise promise, Object result) {
        // The result must be a ChatSession or null, otherwise this cast throws before the event is
        // tracked.
        ChatSession session = (ChatSession) result;
        EventTracker.track("CHAT_RESPONSE_INITIALIZED_CLIENT");
    }
}
