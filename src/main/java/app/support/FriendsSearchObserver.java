/*
 * Receives friend-search results from a Scarlet websocket stream and hands them to the
 * find-friends screen. The observer reports completion through the owner's listener when a
 * response is null, has no payload or lists no users. It also does this when the stream errors. A
 * non-empty user list is instead posted to the activity's UI thread as a TaskRunnable. Every path
 * casts the owner's listener to FindFriendsFragment.SearchCallback.
 */
package app.support;

import com.soltator.fragments.FindFriendsFragment;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchResponse;

import java.util.List;

import app.tasks.TaskRunnable;
import com.tinder.scarlet.Stream;

public class FriendsSearchObserver implements Stream.Observer<Object> {
    public final FindFriendsController owner;

    public FriendsSearchObserver(FindFriendsController findFriendsController) {
        this.owner = findFriendsController;
    }

    @Override
    public void onComplete() {
        int i = FindFriendsController.requestId;
    }

    @Override
    public void onError(Throwable th) {
        int i = FindFriendsController.requestId;
        ((FindFriendsFragment.SearchCallback) owner.listener).onSearchFinished();
    }

    @Override
    public void onNext(final Object obj) {
        // Each stream item must be a WebSocketSearchResponse, or this cast throws. A null item
        // passes the cast and is handled by the null check below.
        final WebSocketSearchResponse webSocketSearchResponse = (WebSocketSearchResponse) obj;
        int i = FindFriendsController.requestId;
        if (webSocketSearchResponse == null || webSocketSearchResponse.payload == null) {
            ((FindFriendsFragment.SearchCallback) owner.listener).onSearchFinished();
        } else if (webSocketSearchResponse.payload.users == null || webSocketSearchResponse.payload.users.isEmpty()) {
            ((FindFriendsFragment.SearchCallback) owner.listener).onSearchFinished();
        } else {
            List<BasicUser> users = webSocketSearchResponse.payload.users;
            // This cast assumes the owner's listener is a FindFriendsFragment.SearchCallback.
            FindFriendsFragment.SearchCallback listener = (FindFriendsFragment.SearchCallback) owner.listener;
            // If the fragment is detached or its activity is finishing, the users are dropped and
            // no completion callback is made on this path.
            if (listener.outer.getActivity() != null && !listener.outer.getActivity().isFinishing()) {
                listener.outer.getActivity().runOnUiThread(new TaskRunnable(listener, users));
            }
        }
    }
}
