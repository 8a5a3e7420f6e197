/*
 * Promise failure listener that writes each failed chat request, with its throwable, to the
 * Android error log.
 */
package app.chat;

import async.Promise;

public class ChatErrorLogger implements Promise.FailureListener {

    public ChatErrorLogger(ChatDependencies dependencies) {}

    @Override
    public void onFailure(Promise<?> promise, Throwable error) {
        android.util.Log.e("ChatErrorLogger", "Chat request failed", error);
    }
}
