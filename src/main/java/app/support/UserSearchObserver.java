/*
 * Receives user-search results for mention suggestions from a Scarlet websocket stream. Each item
 * is posted to the owning activity's UI thread as a TaskRunnable, and a stream error closes the
 * suggestion popup. Unlike friend search, this observer does not check whether the activity is
 * finishing before posting.
 */
package app.support;

import android.os.Handler;

import com.soltator.jsonModels.WebSocketSearchResponse;

import app.tasks.TaskRunnable;
import com.tinder.scarlet.Stream;

public class UserSearchObserver implements Stream.Observer<Object> {
    public final MentionSuggester owner;

    public UserSearchObserver(MentionSuggester mentionSuggester) {
        this.owner = mentionSuggester;
    }

    @Override
    public void onComplete() {
        Handler handler = MentionSuggester.mainHandler;
    }

    @Override
    public void onError(Throwable th) {
        Handler handler = MentionSuggester.mainHandler;
        owner.dismissPopup();
    }

    @Override
    public void onNext(final Object obj) {
        // Each item must be a WebSocketSearchResponse. A null item is passed to the runnable
        // unchanged.
        final WebSocketSearchResponse webSocketSearchResponse = (WebSocketSearchResponse) obj;
        Handler handler = MentionSuggester.mainHandler;
        owner.activity.runOnUiThread(new TaskRunnable(this, webSocketSearchResponse));
    }
}
